/*
 * Two independent helpers. rsaEncrypt builds an RSA public key from a Base64 X.509 string,
 * encrypts the input in chunks and concatenates the ciphertext blocks. getSignatures opens an
 * archive and reads its AndroidManifest.xml entry to the end through readCertificates, so the
 * JarFile can report that entry's signing certificates. It then wraps each certificate's encoding
 * in a Signature.
 */
package com.tencent.reading.utils;

import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.X509EncodedKeySpec;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;

public class SignatureUtils {
    public static byte[] rsaEncrypt(byte[] plainTextData, String publicKeyStr) throws Exception {
        byte[] keyBytes = Base64Utils.decodeBase64(publicKeyStr);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        // The input is encrypted in blocks of at most 117 bytes.
        int MAX_ENCRYPT_BLOCK = 117;
        int inputLen = plainTextData.length;
        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] cache;
        // With PKCS#1 v1.5 padding, each block can carry the modulus size minus 11 bytes, so 117
        // fits a 1024-bit key. Each doFinal call returns one modulus-sized block. With that key, a
        // 300-byte input splits into 117, 117 and 66 bytes and yields 384 bytes. An empty input
        // skips the loop and returns an empty array.
        for (int i = 0; inputLen - offSet > 0; i++) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(plainTextData, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(plainTextData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            // Moves the offset forward by one block per pass, so the loop ends after the last,
            // shorter chunk.
            offSet = (i + 1) * MAX_ENCRYPT_BLOCK;
        }
        byte[] result = out.toByteArray();
        out.close();
        return result;
    }

    /**
     * Returns null when the manifest entry is missing, when its certificates cannot be read, or
     * when an encoding fails. A certificate whose encoding is null leaves a null slot in the
     * array. Any other Throwable, including an IOException from opening the file, is rethrown
     * after the jar is closed if it was opened.
     */
    public static Signature[] getSignatures(File apkFile) throws IOException {
        Certificate[] certs;
        Signature[] lastSigs = null;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkFile);
            JarEntry anyJarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            if (anyJarEntry != null) {
                certs = readCertificates(jarFile, anyJarEntry);
                jarFile.close();
            } else {
                certs = null;
            }
            if (certs != null && certs.length > 0) {
                lastSigs = new Signature[certs.length];
                for (int j = 0; j < certs.length; j++) {
                    if (certs[j].getEncoded() != null) {
                        lastSigs[j] = new Signature(certs[j].getEncoded());
                    }
                }
            }
        } catch (CertificateEncodingException e) {
            lastSigs = null;
            if (jarFile == null) {
                return lastSigs;
            }
        } catch (Throwable th) {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        try {
            jarFile.close();
        } catch (Exception e3) {
        }
        return lastSigs;
    }

    /**
     * Returns null when reading fails with an IOException or RuntimeException. Otherwise it
     * returns what getCertificates reports, which is null for an unsigned entry. The stream is
     * closed in every case.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je) {
        byte[] readBuffer = new byte[1024];
        InputStream is = null;
        try {
            is = jarFile.getInputStream(je);
            // The entry has to be read completely before its certificates are available.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            return je.getCertificates();
        } catch (IOException e) {
            return null;
        } catch (RuntimeException ex) {
            return null;
        } finally {
            FileUtil.closeSafely(is);
        }
    }
}
