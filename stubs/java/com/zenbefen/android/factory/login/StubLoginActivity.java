// Stand-in of the app's login page and member server (not rebuilt): a plain screen that signs a name in
// through the stub server's member endpoint and hands the member's id and token to the app.
package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sign-in stand-in: a name field and a button. The button POSTs the name to the member endpoint, which
 * creates or finds the member and answers its id and token; they go to Variable, LoginUtil runs the
 * waiting listener and the page closes. A failure shows a message and keeps the page open.
 */
public class StubLoginActivity extends Activity {

    static final String LOGIN_URL = "http://api.example/member/login";

    EditText nameView;
    Button loginButton;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("会员登录");
        title.setTextSize(20);
        nameView = new EditText(this);
        nameView.setHint("用户名");
        nameView.setSingleLine(true);
        loginButton = new Button(this);
        loginButton.setText("登录");
        messageView = new TextView(this);
        root.addView(title);
        root.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(loginButton);
        root.addView(messageView);
        setContentView(root);
        loginButton.setOnClickListener(v -> login(nameView.getText().toString().trim()));
    }

    private void login(final String name) {
        if (TextUtils.isEmpty(name)) {
            messageView.setText("请输入用户名");
            return;
        }
        loginButton.setEnabled(false);
        messageView.setText("登录中…");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String id = null;
            String token = null;
            String error = null;
            try {
                JSONObject member = new JSONObject(post(LOGIN_URL, "name=" + URLEncoder.encode(name, "UTF-8")));
                id = member.getString("id");
                token = member.getString("token");
            } catch (Exception e) {
                error = e.getMessage();
            }
            final String fid = id;
            final String ftoken = token;
            final String ferror = error;
            main.post(() -> {
                if (ferror != null || TextUtils.isEmpty(ftoken)) {
                    loginButton.setEnabled(true);
                    messageView.setText("登录失败: " + ferror);
                    return;
                }
                Variable.SETTING_USER_ID = fid;
                Variable.SETTING_USER_TOKEN = ftoken;
                finish();
                LoginUtil.onLoginSuccess();
            });
        }, "stub-login").start();
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while (in != null && (n = in.read(b)) > 0) buf.write(b, 0, n);
            if (code >= 400) throw new Exception("HTTP " + code);
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
