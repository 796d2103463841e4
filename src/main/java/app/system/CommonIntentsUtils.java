package app.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity;
import com.velsazo.rocnijmegen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Hands things over to other apps from code that has no activity at hand (view models): web
 * pages (to the app's own viewer), the app store, e-mail, the phone, maps, WhatsApp and sharing.
 * The intents start from the application context in a new task. It also shows toasts and saves
 * the support information file.
 */
public class CommonIntentsUtils {
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private final PackageUtils packageUtils;
    private Toast toast;

    public CommonIntentsUtils(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContextProvider.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logError("CommonIntentsUtils_start() - no app handles " + intent, e);
        }
    }

    /** Opens the web page in the app's web page viewer. */
    public void openUrl(String url) {
        start(new Intent(AppContextProvider.getContext(), WebViewActivity.class).putExtra("webViewUrl", url));
    }

    /** Opens this app's page in the app store, or in the browser where there is no store app. */
    public void openAppStore() {
        String packageName = packageUtils.getPackageName();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (store.resolveActivity(AppContextProvider.getContext().getPackageManager()) != null) {
            start(store);
        } else {
            openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Opens a new e-mail to the address in the mail app. */
    public void sendEmail(String address) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public void callPhone(String phoneNumber) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /** Shows the address (or place) in a maps app. */
    public void openMap(String address) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /** Opens the WhatsApp link in WhatsApp where it is installed, otherwise in the browser. */
    public void openWhatsApp(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (packageUtils.isInstalled(WHATSAPP_PACKAGE)) {
            intent.setPackage(WHATSAPP_PACKAGE);
        }
        start(intent);
    }

    /** Lets the user pick an app to share the text with; the title goes along as subject. */
    public void share(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        start(Intent.createChooser(send, title));
    }

    public void showToast(String message) {
        toast = Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /** Withdraws what this helper still shows: the last toast. */
    public void clearIntents() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Saves the support information (app package and version, Android version, device) as a text
     * file in the Downloads folder, for the user to send to support, and tells where it went.
     */
    public void startFileSave() {
        Context context = AppContextProvider.getContext();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder, packageUtils.getPackageName() + "-support.txt");
        String info = "Package: " + packageUtils.getPackageName() + "\n"
                + "Version: " + packageUtils.getVersionName() + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(info.getBytes(StandardCharsets.UTF_8));
            showToast(context.getString(R.string.support_file_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            ErrorLogger.logError("CommonIntentsUtils_startFileSave() - " + file, e);
        }
    }
}
