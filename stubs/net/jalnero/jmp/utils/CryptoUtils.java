/*
 * Stand-in for the platform's encryption of secrets: AES with the key of the stand-in's settings
 * file crypto.properties beside it; the cipher text is URL-safe Base64.
 */
package net.jalnero.jmp.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final SecretKeySpec KEY;

    static {
        Properties settings = new Properties();
        try (InputStream in = CryptoUtils.class.getResourceAsStream("crypto.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read crypto.properties", e);
        }
        KEY = new SecretKeySpec(Base64.getDecoder().decode(settings.getProperty("key").trim()), "AES");
    }

    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY);
        return Base64.getUrlEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }
}
