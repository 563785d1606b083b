/*
 * Static helpers: reading a JSON status from a server reply, formatting byte counts, splitting and
 * suffixing file paths, hashing file contents with MD5, and opening a MIDI file in the
 * PowerPianoEx activity. readStatusCode builds on readPayload, and md5Hash builds on digestFile
 * and toHexString.
 */
package com.mellelix.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mellelix.powerpianoex.PowerPianoEx;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    private final static byte[] headerMagic = { 77, 84, 104, 100 };

    /**
     * Returns -1 when the stream is null, cannot be read, or is not JSON with an integer status
     * field; readPayload closes the stream.
     */
    public static int readStatusCode(InputStream inputStream) {
        int code = -1;
        try {
            if (inputStream != null) {
                String response;
                response = AppUtils.readPayload(inputStream, 3);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    code = json.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e1) {
        }
        return code;
    }

    public static String formatFileSize(long size) {
        if (size <= 0)
            return "0B";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Picks the unit: for 1536, log10(1536)/log10(1024) is about 1.06, which truncates to 1,
        // so the result is 1.5 KB. Zero or negative sizes return 0B earlier, which keeps log10
        // away from non-positive input.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
    }

    /**
     * Drops skip raw bytes, then joins all lines with their terminators removed, so multi-line
     * text comes back as one line; the stream is closed even if reading fails.
     */
    public static String readPayload(InputStream inputStream, int skip) throws IOException {
        try {
            for (int i = 0; i < skip; i++)
                inputStream.read();
            StringBuilder text = new StringBuilder();
            String line;
            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(inputStream), 1000);
            line = reader.readLine();
            while (line != null) {
                text.append(line);
                line = reader.readLine();
            }
            return text.toString();
        } finally {
            inputStream.close();
        }
    }
    
    /**
     * For /music/song.mid this returns song; the i > 0 test keeps a name whose only dot is its
     * first character, such as .mid, whole.
     */
    public static String baseName(String fname) {
        int i = fname.lastIndexOf("/");
        if (i >= 0)
            fname = fname.substring(i + 1);
        i = fname.lastIndexOf(".");
        if (i > 0)
            fname = fname.substring(0, i);
        return fname;
    }

    public static String parentDirOrNull(String path) {
        return (path.length() < 4) ? null : parentDir(path);
    }

    /**
     * Cuts at the last slash: /a/b gives /a, /x gives an empty string, and a path with no slash
     * comes back unchanged.
     */
    public static String parentDir(String path) {
        int i = path.lastIndexOf("/");
        if (i >= 0)
            path = path.substring(0, i);
        return path;
    }

    
    /** Strips the directory from fname and appends a suffix as needed. */
    public static String withSuffix(String fname, String suffix) {
        int i = fname.lastIndexOf("/");
        if (i >= 0)
            fname = fname.substring(i + 1);
        // For song and .mid the result is song.mid; a null suffix leaves the bare name.
        if (suffix != null && !fname.endsWith(suffix))
            fname += suffix;
        return fname;
    }

    /**
     * Generates a MD5 hash of the file contents and returns it as a hex
     * string. Returns the given path if the hash can't be computed.
     * 
     * @param fname
     *            path to the file
     */
    public static String md5Hash(String fname) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return fname;
        }
        try {
            // If reading fails, the assignment never happens, so the path itself is returned.
            fname = digestFile(md, fname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fname;
    }

    public static String digestFile(MessageDigest md, String fname) throws IOException {
        FileInputStream fis = new FileInputStream(fname);
        BufferedInputStream bis = new BufferedInputStream(fis);
        DigestInputStream dis = new DigestInputStream(bis, md);
        try {
            // DigestInputStream feeds each byte it reads into md, so draining the stream to the
            // end hashes the whole file; digest() then resets md.
            while (dis.read() != -1) {
            }
        } finally {
            dis.close();
        }
        return toHexString(md.digest());
    }
    
    private static String toHexString(byte[] buf) {
        Formatter f = new Formatter();
        // Two lowercase hex digits per byte, so a 16-byte MD5 digest becomes 32 characters.
        for (byte b : buf)
            f.format("%02x", b);
        return f.toString();
    }
    
    public static void openInPlayer(Context context, String midi) {
        Intent intent = new Intent(context, PowerPianoEx.class);
        intent.putExtra("midi", midi);
        // These flags start the player in a fresh task that replaces any activities already there.
        // The new-task flag also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, midi, Toast.LENGTH_LONG).show();
    }
}
