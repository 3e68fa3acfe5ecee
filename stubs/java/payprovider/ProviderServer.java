/*
 * Stand-in for the payment providers' servers (WeChat Pay, Alipay), used by their SDK stand-ins:
 * once a payment goes through, it tells the app's back end that the order is paid, as the
 * providers' payment notice does. The back end is the one the app's setting API_BASE_URL names.
 */
package payprovider;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ProviderServer {

    private ProviderServer() {
    }

    /** Posts {"orderId": id} to the back end's payNotify; blocks, so not on the main thread. */
    public static void notifyPaid(Context context, String orderId) {
        try {
            String base = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("API_BASE_URL");
            // WeChat Pay and Alipay post a signed notice in their own format (XML, form fields) to
            // the order's notify URL; this posts the order id as JSON.
            HttpURLConnection http = (HttpURLConnection) new URL(base + "payNotify").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                JsonObject notice = new JsonObject();
                notice.addProperty("orderId", orderId);
                out.write(notice.toString().getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (PackageManager.NameNotFoundException | IOException e) {
            e.printStackTrace();
        }
    }
}
