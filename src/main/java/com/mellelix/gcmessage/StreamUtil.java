/*
 * Stream helpers for the upload code: they read a JSON status from a server reply and compute a
 * file's MD5 as lowercase hex. readStatus builds on readBody, and md5OfFile builds on digestFile
 * and toHex.
 */
package com.mellelix.gcmessage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamUtil {
	private static final byte[] magicBytes =
		{ 77,  //M
		  84,  //T
		  104, //h
		  100};//D

	/**
	 * Skips the reply's first three bytes and returns its JSON "status" integer. Returns -1 when
	 * the stream is null, unreadable, not JSON, or has no integer under that key.
	 */
	public static int readStatus(InputStream istm) {
		int status = -1;
		if(istm != null) {
			String body;
			try {
				body = StreamUtil.readBody(istm, 3);
			} catch (IOException e) {
				return status;
			}
			JSONObject jo = null;
			try {
				jo = new JSONObject(body);
				status = jo.getInt("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	
	/**
	 * Discards skipTo bytes one at a time, then joins the remaining lines with their line breaks
	 * removed. The stream is closed even when reading fails.
	 */
	public static String readBody(InputStream istm, int skipTo) throws IOException {
		try {
			for(int i = 0; i< skipTo; i++) {
				istm.read();
			}
			StringBuilder resp = new StringBuilder();
			BufferedReader br = new BufferedReader(
					new InputStreamReader(istm), 1000);
			String line = br.readLine();
			while (line != null) {
				resp.append(line);
				line = br.readLine();
			}
			return resp.toString();
		} finally {
			istm.close();
		}
	}
	
	public static String md5OfFile(String path){
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Without MD5 support the path itself is returned in place of a hash, and the same
			// happens when reading the file fails.
			return path;
		}
        try {
			path = digestFile(md, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return path;

	}
		
	public static String digestFile(MessageDigest digester, String path) throws IOException {
		InputStream istm = new FileInputStream(path);
		
        BufferedInputStream bis = new BufferedInputStream(istm);
        DigestInputStream dis = new DigestInputStream(bis,digester);
        // Reading to the end feeds every byte through the digest; the bytes themselves are
        // discarded.
        try {
            while(dis.read() != -1);
        } finally {
            dis.close();
        }
        
        return toHex(digester.digest());
	}
		
	private static String toHex(byte[] bytes) {
		Formatter Hex = new Formatter();
		// "%02x" writes each byte as two lowercase hex digits, so a 16-byte MD5 becomes 32
		// characters, and a negative byte prints unsigned, with -1 as "ff".
		for (byte byt : bytes) Hex.format("%02x", byt);
		return Hex.toString();
	}
}
