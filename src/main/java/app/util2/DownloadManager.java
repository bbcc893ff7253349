package app.util2;

import android.text.TextUtils;

import app.callback.DownloadCallback;

import b.e.a.a_2;
import b.e.a.i;
import b.e.a.q;

import com.umeng.crash.UCrash;

import java.io.File;

public final class DownloadManager {
    public volatile static DownloadManager instance;
    public DownloadCallback listener;
    public String url;
    public boolean downloading = false;
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager setListener(DownloadCallback listener) {
        this.listener = listener;
        return DownloadManager.instance;
    }

    public DownloadManager setUrl(String url) {
        this.url = url;
        return DownloadManager.instance;
    }
    public void download(String id,String url){
        this.url = url;
        if (TextUtils.isEmpty(this.url)) {
            if (listener != null) {
                listener.a(0, "", id);
            }
            return;
        }
        a_2 task = q.c().b(id);
        task.u(this.url,true);
        task.L(new i(){
            @Override
            public void a(a_2 task) {
                downloading = false;
                String apkPath = task.y() + File.separator + task.K();
                File file = new File(apkPath);
                if (listener != null) {
                    listener.a(file, task.getUrl());
                } else {
                    AppUtils.getInstance().installApk(UCrash.getInstance().getContext(), file);
                }
            }
            @Override
            public void b(a_2 task) {
                downloading = false;
                String apkPath = task.y() + File.separator + task.K();
                File file = new File(apkPath);
                if (listener != null) {
                    listener.a(file, task.getUrl());
                } else {
                    AppUtils.getInstance().installApk(UCrash.getInstance().getContext(), file);
                }
            }
            @Override
            public void c(a_2 task, String url, boolean isDownload, int persent, int percent) {
                downloading = true;
                int value = (int) (((float) persent / (float) percent) * 100);
                if (value < value) {
                    value = 0;
                }
                if (listener != null) {
                    listener.b(value, task.getUrl());
                }
            }
            @Override
            public void d(a_2 task, Throwable e) {
                downloading = false;
                //超时后重新下载
                if ("timeout".equals(e.getLocalizedMessage())) {
                    download(task.getUrl(), DownloadManager.this.url);
                }
                else {
                    if (listener != null) {
                        listener.a(task.getId(), e.getLocalizedMessage(),  task.getUrl());
                    }
                }
            }
            @Override
            public void f(a_2 task, int persent, int percent) {
                if (listener != null) {
                    listener.a(task.getUrl());
                }
            }
            @Override
            public void g(a_2 task, int persent, int percent) {
                downloading = true;
                int value = (int) (((float) persent / (float) percent) * 100);
                if (value < value) {
                    value = 0;
                }
                if (listener != null) {
                    listener.a(value, task.getUrl());
                }
            }
            @Override
            public void h(a_2 task, int persent, int percent) {
                downloading = true;
                int value = (int) (((float) persent / (float) percent) * 100);
                if (listener != null) {
                    listener.c(value, task.getUrl());
                }
            }
            @Override
            public void i(a_2 task, Throwable e, int persent, int percent) {
            }

            @Override
            public void k(a_2 task) {

            }
        });
        task.start();
    }
    public boolean isDownloading() {
        return downloading;
    }
}
