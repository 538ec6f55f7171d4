// Stand-in for the Cloudinary Android SDK's uploader strategy (com.cloudinary.android, which no
// registry serves): cloudinary-core finds it by this name and hands it each upload; it posts the
// signed parameters and the file as multipart/form-data over HttpURLConnection to the configured
// upload URL ("upload_prefix") and reads the JSON answer.
package com.cloudinary.android;

import com.cloudinary.ProgressCallback;
import com.cloudinary.Util;
import com.cloudinary.strategies.AbstractUploaderStrategy;
import com.cloudinary.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Sends one upload call as a multipart/form-data POST. When the action needs signing the
 * parameters are signed; otherwise empty ones are dropped. Each parameter becomes one text part,
 * and a collection becomes repeated "name[]" parts. A byte array, File or path follows as the file
 * part. The reply body is read from the error stream for codes of 400 and up, then given to
 * processResponse.
 */
public class UploaderStrategy extends AbstractUploaderStrategy {

    @Override
    public Map callApi(String action, Map<String, Object> params, Map options, Object file, ProgressCallback progressCallback) throws IOException {
        if (options == null) {
            options = ObjectUtils.emptyMap();
        }
        if (requiresSigning(action, options)) {
            uploader.signRequestParams(params, options);
        } else {
            Util.clearEmpty(params);
        }
        String boundary = "cloudinary" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(buildUploadUrl(action, options)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof Collection) {
                    for (Object value : (Collection<?>) param.getValue()) {
                        part(out, boundary, param.getKey() + "[]", null, String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                    }
                } else if (param.getValue() != null) {
                    part(out, boundary, param.getKey(), null, String.valueOf(param.getValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (file instanceof byte[]) {
                part(out, boundary, "file", "file", (byte[]) file);
            } else if (file != null) {
                File local = file instanceof File ? (File) file : new File(file.toString());
                try (InputStream in = new FileInputStream(local)) {
                    part(out, boundary, "file", local.getName(), read(in));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            String body = in == null ? "" : new String(read(in), StandardCharsets.UTF_8);
            return processResponse(ObjectUtils.asBoolean(options.get("return_error"), false), code, body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void part(OutputStream out, String boundary, String name, String fileName, byte[] content) throws IOException {
        String header = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
