/*
 * Stand-in for Razorpay's checkout SDK (com.razorpay). The registry serves the SDK, but its
 * checkout is Razorpay's own web page, which only Razorpay's servers serve; a billing service is
 * not rebuilt here. open() hands the payment to the gateway's stand-in under the server that the
 * JVM property peltavio.server names (razorpay/checkout) and tells the activity, a
 * PaymentResultWithDataListener, the gateway's answer on the main thread: the payment's id when the
 * gateway took it, else an error. That stand-in answers unpaid; with no such server there is no
 * gateway, and the payment fails.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class Checkout {

    private String keyId;

    /** Nothing to load ahead: there is no checkout page here. */
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        new Thread(() -> {
            JSONObject answer;
            try {
                answer = pay(new JSONObject(options.toString()).put("key", keyId));
            } catch (Exception e) {
                answer = error(e.toString());
            }
            JSONObject result = answer;
            new Handler(Looper.getMainLooper()).post(() -> tell(activity, result));
        }, "Razorpay checkout").start();
    }

    private static JSONObject pay(JSONObject payment) throws Exception {
        String server = System.getProperty("peltavio.server");
        if (server == null) {
            return error("No payment gateway is reachable");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/razorpay/checkout").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(payment.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            return new JSONObject(body.useDelimiter("\\A").next());
        }
    }

    private static JSONObject error(String description) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", 2).put("description", description));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tell(Activity activity, JSONObject answer) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            return;
        }
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        PaymentData data = new PaymentData(answer);
        if (answer.has("razorpay_payment_id")) {
            listener.onPaymentSuccess(data.getPaymentId(), data);
        } else {
            JSONObject error = answer.optJSONObject("error");
            listener.onPaymentError(error == null ? 2 : error.optInt("code"), error == null ? answer.toString() : error.optString("description"), data);
        }
    }
}
