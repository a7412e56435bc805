/*
 * Holds a delivery agent record as a Lombok data object with a Platform enum that maps each
 * supported delivery platform to a localized label. Platform.message turns a constant into a
 * string resource ID, and toString resolves that ID through the application context. As a result,
 * printing an agent yields its platform's label rather than its field values. The remaining fields
 * hold identity and contact values, reached through the generated accessors.
 */
package com.mivolia.ceo.network.domain.store.delivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.embeddables.BizNo;
import com.mivolia.ceo.network.domain.embeddables.Email;
import com.mivolia.ceo.network.domain.embeddables.Telephone;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeliveryAgent {

    /**
     * The constant order here has no effect on the labels, because message matches constants by
     * name in its switch.
     */
    public enum Platform {
        /**
         * NONE has no case in message and falls to the default, so it shows blank text, the same
         * as an unset platform.
         */
        NONE,
        POSFEED,
        DF,
        MARKETPLACE,
        INSUNG,
        BAROGO,
        DALIGO,
        JEONBAELYEON,
        BAEDALLO,
        PPALLIWA,
        JANGGUN,
        MOACALL,
        WADDA,
        TOMATO,
        ZCALL,
        DHP,
        TAZAHANARO,
        VROONG,
        ROADVOY,
        DELIVERA,
        WOORISAI,
        CKDS,
        ISOK,
        DSP,
        FOODING,
        MTOUCH,
        VETERAN,
        HANARO,
        LOD,
        DALIGO_RENEWAL,
        SUPER_HERO,
        BAEDALYO,
        BAEDALHERO,
        INTERDELIVERY,
        LEADCALL,
        DUBAKICALL,
        CALL25,
        HAPPYDELIVERY,
        SPIDOR,
        BAENA9,
        ZABARA,
        NEWTRACK,
        GOGORA,
        IUDREAM,
        GOHAGO,
        MODOOCALL,
        SIKTAKSORI,
        MRCALL,
        DEALVER,
        BAEDAE,
        FACTONE,
        ZENDELI,
        DDOK,
        MALMANHAE,
        SPIDOR_V2,
        HERODELIVERY,
        MANNAPLUS,
        HTONG,
        BAROGO_V2,
        NNBOX,
        NEWTRACK_V2,
        WINDCALL,
        ONNAPLUS,
        SGDR_V2;


        /**
         * Returns a resource ID rather than text, so callers must resolve it with a Context.
         * Switching on a null argument throws NullPointerException, which is why toString checks
         * for null before calling this.
         */
        public static int message(Platform platform) {
            switch (platform) {
                // Example: message(BAROGO) returns R.string.delivery_platform_barogo, and toString
                // turns that into the label for the current locale.
                case POSFEED:
                    return R.string.delivery_platform_posfeed;
                case DF:
                    return R.string.delivery_platform_df;
                case MARKETPLACE:
                    return R.string.delivery_platform_marketplace;
                case INSUNG:
                    return R.string.delivery_platform_insung;
                case BAROGO:
                    return R.string.delivery_platform_barogo;
                case DALIGO:
                    return R.string.delivery_platform_daligo;
                case JEONBAELYEON:
                    return R.string.delivery_platform_jeonbaelyeon;
                case BAEDALLO:
                    return R.string.delivery_platform_baedallo;
                case PPALLIWA:
                    return R.string.delivery_platform_ppalliwa;
                case JANGGUN:
                    return R.string.delivery_platform_janggun;
                case MOACALL:
                    return R.string.delivery_platform_moacall;
                case WADDA:
                    return R.string.delivery_platform_wadda;
                case TOMATO:
                    return R.string.delivery_platform_tomato;
                case ZCALL:
                    return R.string.delivery_platform_zcall;
                case DHP:
                    return R.string.delivery_platform_dhp;
                case TAZAHANARO:
                    return R.string.delivery_platform_tazahanaro;
                case VROONG:
                    return R.string.delivery_platform_vroong;
                case ROADVOY:
                    return R.string.delivery_platform_roadvoy;
                case DELIVERA:
                    return R.string.delivery_platform_delivera;
                case WOORISAI:
                    return R.string.delivery_platform_woorisai;
                case CKDS:
                    return R.string.delivery_platform_ckds;
                case ISOK:
                    return R.string.delivery_platform_isok;
                case DSP:
                    return R.string.delivery_platform_dsp;
                case FOODING:
                    return R.string.delivery_platform_fooding;
                case MTOUCH:
                    return R.string.delivery_platform_mtouch;
                case VETERAN:
                    return R.string.delivery_platform_veteran;
                case HANARO:
                    return R.string.delivery_platform_hanaro;
                case LOD:
                    return R.string.delivery_platform_lod;
                // The renamed and versioned constants, such as DALIGO_RENEWAL, SPIDOR_V2 and
                // BAROGO_V2, each point to their own resource, separate from the base constant's
                // resource.
                case DALIGO_RENEWAL:
                    return R.string.delivery_platform_daligo_renewal;
                case SUPER_HERO:
                    return R.string.delivery_platform_super_hero;
                case BAEDALYO:
                    return R.string.delivery_platform_baedalyo;
                case BAEDALHERO:
                    return R.string.delivery_platform_baedalhero;
                case INTERDELIVERY:
                    return R.string.delivery_platform_interdelivery;
                case LEADCALL:
                    return R.string.delivery_platform_leadcall;
                case DUBAKICALL:
                    return R.string.delivery_platform_dubakicall;
                case CALL25:
                    return R.string.delivery_platform_call25;
                case HAPPYDELIVERY:
                    return R.string.delivery_platform_happydelivery;
                case SPIDOR:
                    return R.string.delivery_platform_spidor;
                case BAENA9:
                    return R.string.delivery_platform_baena9;
                case ZABARA:
                    return R.string.delivery_platform_zabara;
                case NEWTRACK:
                    return R.string.delivery_platform_newtrack;
                case GOGORA:
                    return R.string.delivery_platform_gogora;
                case IUDREAM:
                    return R.string.delivery_platform_iudream;
                case GOHAGO:
                    return R.string.delivery_platform_gohago;
                case MODOOCALL:
                    return R.string.delivery_platform_modoocall;
                case SIKTAKSORI:
                    return R.string.delivery_platform_siktaksori;
                case MRCALL:
                    return R.string.delivery_platform_mrcall;
                case DEALVER:
                    return R.string.delivery_platform_dealver;
                case BAEDAE:
                    return R.string.delivery_platform_baedae;
                case FACTONE:
                    return R.string.delivery_platform_factone;
                case ZENDELI:
                    return R.string.delivery_platform_zendeli;
                case DDOK:
                    return R.string.delivery_platform_ddok;
                case MALMANHAE:
                    return R.string.delivery_platform_malmanhae;
                case SPIDOR_V2:
                    return R.string.delivery_platform_spidor_v2;
                case HERODELIVERY:
                    return R.string.delivery_platform_herodelivery;
                case MANNAPLUS:
                    return R.string.delivery_platform_mannaplus;
                case HTONG:
                    return R.string.delivery_platform_htong;
                case BAROGO_V2:
                    return R.string.delivery_platform_barogo_v2;
                case NNBOX:
                    return R.string.delivery_platform_nnbox;
                case NEWTRACK_V2:
                    return R.string.delivery_platform_newtrack_v2;
                case WINDCALL:
                    return R.string.delivery_platform_windcall;
                case ONNAPLUS:
                    return R.string.delivery_platform_onnaplus;
                case SGDR_V2:
                    return R.string.delivery_platform_sgdr_v2;
                // Any constant without a case lands here and shows blank text, so a newly added
                // Platform value needs a matching case to get a label.
                default:
                    return R.string.empty;
            }
        }

    }

    /**
     * Starts null after the no-args constructor, like every other field, and counts toward equals
     * and hashCode.
     */
    private Long seq;
    /**
     * toString() maps this field to its display text; when it is not set, the object prints as
     * blank text.
     */
    private Platform platform;

    private String name;
    private String ceo;
    /**
     * These value types come from the embeddables package, and the generated getters hand back the
     * stored references as they are.
     */
    private BizNo bizNo;
    private Email email;
    private Telephone telephone;

    /**
     * The context parameter is never read. The result is just the name field, which is null until
     * it is set.
     */
    public String getDeliveryAgentInfo(Context context) {
        return name;
    }

    // Localized display name of the platform.
    @Override
    public String toString() {
        // Uses the application-wide context, so App.getApp() must already be initialized. The text
        // follows the app's current locale each time this is called. A null platform reads as
        // blank text.
        return App.getApp().getApplicationContext().getString(platform == null ? R.string.empty : Platform.message(platform));
    }
}
