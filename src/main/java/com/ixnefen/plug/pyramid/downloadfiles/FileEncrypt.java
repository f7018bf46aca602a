/*
 * Encrypts bytes in JNCryptor's AES-256 format with a fixed password. On CryptorException the
 * trace is printed and the input array itself is returned unencrypted.
 */
package com.ixnefen.plug.pyramid.downloadfiles;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

public class FileEncrypt {

    public static byte[] encryptFile(byte[] str) {

        JNCryptor cryptor = new AES256JNCryptor();
        String password = "PLACEHOLDER_PASSWORD";
        byte[] ciphertext = str;
        try {
            ciphertext = cryptor.encryptData(str, password.toCharArray());
        } catch (CryptorException e) {
            e.printStackTrace();
        }

        return ciphertext;

    }

}
