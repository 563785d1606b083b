/*
 * Sends one HTTP POST whose multipart/form-data body is built by hand: an optional file part, then
 * one text part per field, then a fixed closing part and the end boundary. Progress and the
 * outcome go to an optional ProgressListener as stage codes. The method returns true only for an
 * HTTP 200 reply. Any exception on the way, such as a file or network error, is caught, reported
 * as STAGE_FAIL and returned as false.
 */
package com.mellelix.gcmessage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MultipartPoster {
	
	public static boolean postMultipart(String serverUrl, ProgressListener listener, 
						HashMap<String, String> fields, String paramFileName) {

		final int BUF_SIZE = 2048;
		final String endMark = "--";
		final String seperator = "\r\n";
		// The same boundary goes in the Content-Type header; each part starts with "--" plus the
		// boundary, and the body ends with "--" plus the boundary plus "--".
		final String formBound = "*****formbound******";
		boolean result = false;
		if(listener != null) {
			listener.onProgress(ProgressListener.STAGE_BEGIN, 0);
		}
		String fileSignature = null;
		try {
			InputStream fileInput = null;
			long totalSize = 0; //file size
			if(paramFileName != null) {
				File targetFile = new File(paramFileName);
				fileInput = new FileInputStream(targetFile);
				totalSize = targetFile.length();
				// An empty file stops the upload before any connection opens, reporting STAGE_FAIL
				// and returning false.
				if(totalSize == 0) {
					if(listener != null) {
						listener.onProgress(ProgressListener.STAGE_FAIL, 0);
					}
					fileInput.close();
					return result;
				}
	
				String hash = StreamUtil.md5OfFile(paramFileName);
				// The uploaded filename is the file's MD5 hex plus the last four characters of the
				// path, so "/sdcard/a.mid" becomes 32 hex digits followed by ".mid".
				fileSignature = hash + paramFileName.substring(paramFileName.length() - 4, paramFileName.length());
			}
			URL url = new URL(serverUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + formBound);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			if(fileInput != null) {
				ds.writeBytes(endMark + formBound + seperator);
				ds.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
						+ fileSignature + "\"" + seperator);
				ds.writeBytes(seperator);
				int bufSize, bytesRead, bytesAvailable;
				// Each read asks for no more than available() reports, capped at 2048 bytes, and
				// the loop ends when a read returns 0 or -1.
				bytesAvailable = fileInput.available();
				bufSize = Math.min (bytesAvailable, BUF_SIZE);
				byte[] buffer = new byte[bufSize];
				bytesRead = fileInput.read(buffer, 0, bufSize);
				long totalBytes = 0;
				while (bytesRead > 0)
				{
					ds.write(buffer, 0, bytesRead);
					totalBytes += bytesRead;
					bytesAvailable = fileInput.available();
					bufSize = Math.min (bytesAvailable, BUF_SIZE);
					bytesRead = fileInput.read(buffer, 0, bufSize);
					if(listener != null) {
						// The percentage is bytes sent over file length, so 1024 of 4096 gives 25;
						// it is reported after the next chunk has been read.
						int pcent = (int) ((totalBytes * 100) / totalSize);
						listener.onProgress(ProgressListener.STAGE_PROGRESS, pcent);
					}
				}
				ds.writeBytes(seperator);
				ds.flush();
				fileInput.close();
			}
			
			// writeBytes keeps only the low byte of each char, so part headers and field names
			// come out right only for ASCII, while values are encoded as UTF-8 bytes.
			for(Map.Entry<String, String> entry : fields.entrySet()) {
				String name =  entry.getKey();
				String value =  entry.getValue();
				
				ds.writeBytes(endMark + formBound + seperator);  
				ds.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + seperator);
				ds.writeBytes("Content-Type: text/plain; charset=" + "UTF-8" + seperator);
				ds.writeBytes(seperator);
				ds.write((value + seperator).getBytes("UTF-8"));
				ds.flush();
			}

			// Trailing placeholder field closing the multipart body
			String emptyField = "EmptyField";
			ds.writeBytes("--" + formBound + seperator);
			ds.writeBytes("Content-Disposition: form-data; name=\"" + emptyField + "\"" + seperator);
			ds.writeBytes("Content-Type: text/plain; charset=" + "UTF-8" + seperator);
			ds.writeBytes(seperator);
			ds.writeBytes(emptyField+seperator);
			// The boundary followed by "--" marks the end of the multipart body.
			ds.writeBytes(endMark+formBound+endMark+seperator);
			ds.flush();
			
			// getResponseCode sends the request and waits for the reply's status line before the
			// output stream is closed.
			int serverRetCode = con.getResponseCode();
			ds.close();
			InputStream istm = con.getInputStream();
			int status = -1;
			if (serverRetCode == 200) {
				// On a 200 reply, the JSON "status" from the body becomes the STAGE_SUCCESS
				// argument, or -1 if it cannot be read.
				status = StreamUtil.readStatus(istm);
				result = true;
			}
			if(listener != null) {
				if (serverRetCode == 200) {
					listener.onProgress(ProgressListener.STAGE_SUCCESS, status);
				} else {
					listener.onProgress(ProgressListener.STAGE_FAIL, 0);
				}
			}
		} catch (Exception e) {
			result = false;
			if(listener != null) {
				listener.onProgress(ProgressListener.STAGE_FAIL, 0);
			}
		}
		return result;
	}

}
