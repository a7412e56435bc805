/*
 * Keeps one RSA key pair in the Android keystore under the app's package name and uses it to turn
 * strings into Base64 RSA ciphertext and back. init must run before encrypt or decrypt: it creates
 * the key pair when the alias is missing, using KeyGenParameterSpec on API 23 and up and
 * KeyPairGeneratorSpec below, then loads both keys into the shared fields. encrypt uses the public
 * key and decrypt the private key, both with RSA/ECB/PKCS1Padding, and every failure is logged and
 * returned as an empty string.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.mivolia.ceo.base.App;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RSACryptor {
    /**
     * Must match the encryption padding the key is authorized for in initAndroidM; with PKCS#1
     * v1.5 and a 2048-bit key one call can encrypt at most 245 bytes.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * Both stay null until init loads them; until then encrypt and decrypt fail, log and return an
     * empty string.
     */
    private PrivateKey privateKey;
    private PublicKey publicKey;
    private Logger logger = LoggerFactory.getLogger(RSACryptor.class);

    private RSACryptor() {}

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this nested class is first initialized by
     * getInstance.
     */
    private static class RSACryptorHolder {
        static final RSACryptor INSTANCE = new RSACryptor();
    }

    public static RSACryptor getInstance() {
        return RSACryptorHolder.INSTANCE;
    }

    public void init(Context context) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            String alias = context.getPackageName();
            // A missing alias means a new key pair is about to be made; when the ENCRYPT flag is
            // set, USER_ID and USER_PASS are blanked first because the new key could not decrypt
            // their stored values.
            if (!ks.containsAlias(alias)) {
                logger.info("alias not contain");
                if(PrefsUtils.getBoolean(context, "ENCRYPT", false)) {
                    logger.info("remove login info");
                    PrefsUtils.setString(context, "USER_ID", "");
                    PrefsUtils.setString(context, "USER_PASS", "");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initAndroidM(alias);
                } else {
                    initAndroidK(context, alias);
                }
            } else {
                logger.info("alias contain");
            }

            // From API 28 the keys are read with getKey and getCertificate, below it through a
            // PrivateKeyEntry. If generation failed, the certificate lookup gives null, and the
            // resulting exception is caught and logged below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                privateKey = (PrivateKey) ks.getKey(alias, null);
                publicKey = ks.getCertificate(alias).getPublicKey();
            } else {
                KeyStore.Entry ksEntry = ks.getEntry(alias, null);
                privateKey = ((KeyStore.PrivateKeyEntry) ksEntry).getPrivateKey();
                publicKey = ((KeyStore.PrivateKeyEntry) ksEntry).getCertificate().getPublicKey();
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException
                | UnrecoverableEntryException e) {
            logger.error("Initialize fail" + App.getApp().getUesrForLog(), e);
        } catch (Exception e) {
            logger.error("Initialize fail Unknown exception" + App.getApp().getUesrForLog(), e);
        }
    }

    private void initAndroidM(String alias) {
        try {
            // 2048-bit modulus with exponent F4 (65537); declaring PKCS1 encryption padding lets
            // the keystore accept the cipher used by encrypt and decrypt, and no user
            // authentication is needed to use the key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                kpg.initialize(new KeyGenParameterSpec.Builder(
                        //이 키에 연관된 alias
                        alias,
                        //이 키가 인증, 암호화/복호화, 혹은 MAC 등에 사용될 것인지를 정하는 플래그
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        //키에 사용할 인수 초기화(2048비트)
                        .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                        //대칭 알고리즘에서의 블록 모드 설정
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        //암호화 패딩 설정
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA512,
                                KeyProperties.DIGEST_SHA384,
                                KeyProperties.DIGEST_SHA256)
                        //키 작업에 사용자 인증을 필요로 하는 지에 대한 설정
                        .setUserAuthenticationRequired(false)
                        .build());

                kpg.generateKeyPair();
            }
        } catch (GeneralSecurityException e) {
            logger.error("이 디바이스는 관련 알고리즘을 지원하지 않음." + App.getApp().getUesrForLog(), e);
        } catch (Exception e) {
            logger.error("initAndroidM Unknown exception" + App.getApp().getUesrForLog(), e);
        }
    }

    @SuppressWarnings("deprecation")
    private void initAndroidK(Context context, String alias) {
        try {
            // The certificate this spec requires is valid from now for 100 years; the subject and
            // serial number are fixed values the builder needs.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 100);

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                    .setKeySize(2048)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=demoClient"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build());

            kpg.generateKeyPair();
        } catch (GeneralSecurityException e) {
            logger.error("이 디바이스는 관련 알고리즘을 지원하지 않음." + App.getApp().getUesrForLog(), e);
        } catch (Exception e) {
            logger.error("initAndroidK Unknown exception" + App.getApp().getUesrForLog(), e);
        }
    }

    /**
     * Input longer than the padding limit fails in doFinal and also yields an empty string. Base64
     * flag 0 is DEFAULT, which inserts line breaks that decode accepts.
     */
    public String encrypt(String data) {
        try {
            byte[] dataToEncrypt = data.getBytes("UTF-8");
            final Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encoded = cipher.doFinal(dataToEncrypt);
            return new String(Base64.encode(encoded, 0));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException e) {
            logger.error("Encrypt fail" + App.getApp().getUesrForLog(), e);
        } catch (Exception e) {
            logger.error("Encrypt Unknown exception" + App.getApp().getUesrForLog(), e);
        }

        return "";
    }

    public String decrypt(String data) {
        // Data must not be null, since this check is outside the try and null throws to the
        // caller; an empty string is also what encrypt returns on failure.
        if(data.isEmpty()) {  /* 빈문자열에 대한 복호화 시도는 막아버림 */
            return "";
        }
        try {
            final Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encryptedData = Base64.decode(data.getBytes("UTF-8"), 0);
            byte[] dataToDecrypt = cipher.doFinal(encryptedData);
            // new String without a charset uses the platform default, which is UTF-8 on Android
            // and matches the encoding in encrypt.
            return new String(dataToDecrypt);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException
                | BadPaddingException | IllegalBlockSizeException e) {
            logger.error("Decrypt fail" + App.getApp().getUesrForLog() + "\nData="+data, e);
        } catch (Exception e) {
            logger.error("Decrypt Unknown exception" + App.getApp().getUesrForLog() + "\nData="+data, e);
        }
        return "";
    }
}
