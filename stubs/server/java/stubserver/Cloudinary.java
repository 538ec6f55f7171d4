// Stand-in for Cloudinary's upload API (under /cloudinary/): stores each upload of a seeded cloud
// account and answers with the uploaded file's URL, as Cloudinary does, where it serves the file.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

class Cloudinary {

    static void register(StubServer s) {
        for (JsonElement e : s.table("cloudinary_accounts")) {
            JsonObject account = e.getAsJsonObject();
            for (String resourceType : new String[]{"image", "raw", "video", "auto"}) {
                String cloud = StubServer.str(account, "cloud_name");
                s.route("cloudinary/v1_1/" + cloud + "/" + resourceType + "/upload", req -> upload(s, cloud, resourceType, req));
            }
        }
        s.page("cloudinary/", "application/octet-stream", req -> uploaded(s, StubServer.str(req, "path")));
    }

    /** An uploaded file at its URL; null for an unknown one, which the server answers with 404. */
    static byte[] uploaded(StubServer s, String path) {
        JsonObject upload = s.find("cloudinary_uploads", "url", s.url("cloudinary/" + path));
        return upload == null ? null : Base64.getDecoder().decode(upload.get("content").getAsString());
    }

    static JsonObject upload(StubServer s, String cloud, String resourceType, JsonObject req) {
        JsonObject account = s.find("cloudinary_accounts", "cloud_name", cloud);
        // Cloudinary checks the signature against the request's parameters and the account's API
        // secret, but this stub only needs a signature to be present and the API key to match.
        if (!StubServer.str(account, "api_key").equals(StubServer.str(req, "api_key")) || !req.has("signature") || !req.has("file")) {
            JsonObject error = new JsonObject();
            error.addProperty("message", !req.has("file") ? "Missing required parameter - file" : "Invalid Signature");
            JsonObject reply = new JsonObject();
            reply.add("error", error);
            return reply;
        }
        String fileName = StubServer.str(req.getAsJsonObject("file"), "fileName");
        String format = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
        String publicId = UUID.randomUUID().toString().replace("-", "");
        JsonObject upload = new JsonObject();
        upload.addProperty("public_id", publicId);
        // Cloudinary detects the real type of an auto upload, but this stub always files it as
        // image.
        upload.addProperty("resource_type", resourceType.equals("auto") ? "image" : resourceType);
        upload.addProperty("format", format);
        upload.add("bytes", req.getAsJsonObject("file").get("size"));
        upload.addProperty("original_filename", fileName);
        upload.addProperty("secure_url", s.url("cloudinary/" + cloud + "/" + upload.get("resource_type").getAsString()
                + "/upload/" + publicId + (format.isEmpty() ? "" : "." + format)));
        upload.add("url", upload.get("secure_url"));
        JsonObject stored = upload.deepCopy();
        stored.add("content", req.getAsJsonObject("file").get("content"));
        s.table("cloudinary_uploads").add(stored);
        return upload;
    }
}
