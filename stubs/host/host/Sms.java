// Part of the app's host stand-in: the phone's radio. A text message reaches a device as SMS-DELIVER PDUs (3GPP
// TS 23.040, UCS-2 text, concatenated parts for a long text) that Android hands to the app's receivers in an
// SMS_RECEIVED broadcast; this builds those PDUs and sends that broadcast.
package host;

import android.content.Intent;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import org.robolectric.RuntimeEnvironment;

public final class Sms {
    /** UCS-2 characters in one part: 140 bytes, less the 6-byte concatenation header when there are several. */
    private static final int SINGLE = 70;
    private static final int PART = 67;
    private static int reference;

    private Sms() {
    }

    /** Delivers the text from the sender's number as Android does, and runs the main thread. */
    public static void receive(String from, String text) {
        int parts = text.length() <= SINGLE ? 1 : (text.length() + PART - 1) / PART;
        Object[] pdus = new Object[parts];
        reference = (reference + 1) & 0xff;
        for (int i = 0; i < parts; i++) {
            String part = parts == 1 ? text : text.substring(i * PART, Math.min(text.length(), (i + 1) * PART));
            pdus[i] = deliverPdu(from, part, parts == 1 ? null : new byte[]{5, 0, 3, (byte) reference, (byte) parts, (byte) (i + 1)});
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.idle();
    }

    private static byte[] deliverPdu(String from, String text, byte[] header) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);                                   // no service centre address
        pdu.write(header == null ? 0x04 : 0x44);        // SMS-DELIVER, no more messages, user data header present
        String digits = from.replaceAll("\\D", "");
        pdu.write(digits.length());
        pdu.write(0x81);                                // national numbering
        pdu.writeBytes(semiOctets(digits));
        pdu.write(0);                                   // protocol identifier
        pdu.write(0x08);                                // UCS-2
        LocalDateTime now = LocalDateTime.now();
        pdu.writeBytes(semiOctets(String.format("%02d%02d%02d%02d%02d%02d00", now.getYear() % 100, now.getMonthValue(),
                now.getDayOfMonth(), now.getHour(), now.getMinute(), now.getSecond())));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        int headerLength = header == null ? 0 : header.length;
        pdu.write(headerLength + body.length);
        if (header != null) {
            pdu.writeBytes(header);
        }
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    /** Digits two to a byte, low nibble first, padded with F. */
    private static byte[] semiOctets(String digits) {
        byte[] out = new byte[(digits.length() + 1) / 2];
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xf;
            out[i / 2] = (byte) (high << 4 | low);
        }
        return out;
    }
}
