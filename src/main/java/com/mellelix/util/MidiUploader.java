/*
 * Uploads a MIDI file as a multipart/form-data POST. A file part named from the MD5 of its
 * contents plus .mid comes first, followed by artist, song name and device id text parts. The
 * optional listener gets a status and a value: 1 at the start, 4 with a percentage while sending,
 * 2 with the JSON status from a 200 reply, and 3 for an empty file, a non-200 reply or any
 * exception.
 */
package com.mellelix.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MidiUploader {

    public static boolean upload(String sourceFileUri, String uploadUrl, TransferListener listener, String songName, String artist) {
        if(listener != null) {
        	listener.transferStatusEvent(1, 0);
        }
    	boolean isSuccess = false;
        InputStream inFile;        
        try {
        	File sourceFile = new File(sourceFileUri);
        	inFile = new FileInputStream(sourceFile);
            long total_size = sourceFile.length();
            // An empty file is reported as status 3 before any connection is opened, and false is
            // returned.
            if ( total_size == 0 ){
            	if(listener != null) {
            		listener.transferStatusEvent(3, 0);
            	}
            	inFile.close();
            	return isSuccess;
            }

            // The name comes from the file's contents, so identical files get the same server name
            // wherever they are stored.
            String serverFileName = AppUtils.md5Hash(sourceFileUri) + ".mid";
            
            URL url = new URL(uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            
            String boundary = "*****powerpiano******";
            String attachmentName = "uploadedfile";
            
            String crlf = "\r\n";
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                    + boundary);
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            StringBuilder builder = new StringBuilder();
            // Opening boundary and headers of the file part; the raw file bytes follow straight
            // after the blank line.
            builder.append("--").append(boundary).append(crlf).append(
                    "Content-Disposition: form-data; name=\"" + attachmentName + "\";filename=\""
                            + serverFileName + "\"").append(crlf).append(crlf);

            outStream.writeBytes(builder.toString());
            int maxBufferSize = 2 * 1024; // 2KB
            
            
            // Chunks are at most 2 KB. The loop ends once a read returns 0 or -1, which happens
            // when available() reports nothing left.
            int bytesAvailable = inFile.available(); // create a buffer of
                                                      // maximum size

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            
            // read file and write it into form...
            int bytesRead = inFile.read(buffer, 0, bufferSize);

            long totalSent = 0;
            while (bytesRead > 0) {
                outStream.write(buffer, 0, bytesRead);
                totalSent += bytesRead;
                bytesAvailable = inFile.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = inFile.read(buffer, 0, bufferSize);
                if(listener != null) {
                	// Percentage sent so far, reported after the next read: a 5000-byte file
                	// reports 40, 81 and then 100.
                	listener.transferStatusEvent(4, (int)((totalSent*100)/total_size));
                }
            }
            // Ends the file data and opens the next part. Each text part below ends with the
            // boundary, and the last one closes the body with the boundary followed by two dashes.
            outStream.writeBytes(crlf);
            
            outStream.writeBytes(new StringBuilder().append("--")
                    .append(boundary).append(crlf).toString());
            outStream.flush();
            
            
            // Artist and song name are form-URL-encoded, so spaces are sent as plus signs.
            String artist_encode = URLEncoder.encode(artist);
            StringBuilder artistPart  = new StringBuilder();
            artistPart.append(
            "Content-Disposition: form-data; name=\"" + "artist" + "\"").append(crlf)
            .append("Content-Type: text/plain; charset=" + "UTF-8").append(crlf).append(crlf).append(artist_encode).append(crlf).append("--").append(boundary).append(crlf);
            outStream.writeBytes(artistPart.toString());
            outStream.flush();
            
            String songName_encode = URLEncoder.encode(songName);
            StringBuilder songNamePart  = new StringBuilder();
            songNamePart.append(
            "Content-Disposition: form-data; name=\"" + "songName" + "\"").append(crlf)
            .append("Content-Type: text/plain; charset=" + "UTF-8").append(crlf).append(crlf).append(songName_encode).append(crlf).append("--").append(boundary).append(crlf);
            outStream.writeBytes(songNamePart.toString());
            outStream.flush();
            
            String deviceUid = Cocos2dxHelper.getDeviceId();
            StringBuilder deviceIdPart  = new StringBuilder();
            deviceIdPart.append(
            "Content-Disposition: form-data; name=\"" + "ddd" + "\"").append(crlf)
            .append("Content-Type: text/plain; charset=" + "UTF-8").append(crlf).append(crlf).append(deviceUid).append(crlf).append("--").append(boundary).append("--").append(crlf);
            outStream.writeBytes(deviceIdPart.toString());
            outStream.flush();
            
            // Reading the response code sends the request and waits for the reply.
            int serverResponseCode = conn.getResponseCode();
            String serverResponseMessage = conn.getResponseMessage();
            inFile.close();
            outStream.flush();
            outStream.close();
            // The reply body is read only for a 200 reply; readStatusCode turns it into the JSON
            // status, or -1.
            InputStream serverOut = serverResponseCode == 200 ? conn.getInputStream() : null;
            // True whenever a response code was received, whatever its value; only exceptions and
            // empty files give false.
            isSuccess = true;
            if(listener != null) {
            	if(serverResponseCode==200){
            		listener.transferStatusEvent(2, AppUtils.readStatusCode(serverOut));
            	}else{
            		listener.transferStatusEvent(3, 0);
            	}
            }
            
        } catch (Exception e) {
        	// Any failure while opening, writing or reading, such as a missing file or a network
        	// error, reports status 3.
        	isSuccess = false;
            if(listener != null) {
            	listener.transferStatusEvent(3, 0);
            }
        }
        return isSuccess;
    }
}
