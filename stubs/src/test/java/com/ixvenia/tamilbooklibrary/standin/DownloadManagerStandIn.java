// Stand-in for the device's download service (android.app.DownloadManager), as a Robolectric
// shadow named in robolectric.properties: Robolectric's own shadow downloads nothing and its cursor
// refuses content observers. enqueue fetches the URL to the request's destination file on a
// background thread (through the JVM proxy setting, like the app's other requests), started once
// the caller's current main-thread step is done; query by id returns a live cursor with status,
// reason and byte counts that accepts content observers; remove stops and drops a request and
// deletes its file. Observers are told when a download starts and when it ends.
package com.ixvenia.tamilbooklibrary.standin;

import android.app.DownloadManager;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(DownloadManager.class)
public class DownloadManagerStandIn {
    private static final Map<Long, Download> DOWNLOADS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** One request and its progress, as the download service keeps it. */
    static final class Download {
        final long id;
        final Uri uri;
        final File destination;
        volatile int status = DownloadManager.STATUS_PENDING;
        volatile int reason;
        volatile long bytesSoFar;
        volatile long totalBytes = -1;
        volatile boolean removed;
        final List<DownloadCursor> cursors = new CopyOnWriteArrayList<>();

        Download(long id, Uri uri, File destination) {
            this.id = id;
            this.uri = uri;
            this.destination = destination;
        }

        void update(int newStatus, int newReason) {
            status = newStatus;
            reason = newReason;
            for (DownloadCursor cursor : cursors) {
                cursor.changed();
            }
        }

        void fetch() {
            if (removed) {
                return;
            }
            update(DownloadManager.STATUS_RUNNING, 0);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                int code = connection.getResponseCode();
                if (code != 200) {
                    update(DownloadManager.STATUS_FAILED, code);
                    return;
                }
                totalBytes = connection.getContentLengthLong();
                destination.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0 && !removed; ) {
                        out.write(buffer, 0, n);
                        bytesSoFar += n;
                    }
                }
                if (removed) {
                    destination.delete();
                } else {
                    totalBytes = bytesSoFar;
                    update(DownloadManager.STATUS_SUCCESSFUL, 0);
                }
            } catch (Exception e) {
                // Every exception, including a file write error, fails with ERROR_HTTP_DATA_ERROR
                // here, while DownloadManager reports other reasons such as ERROR_FILE_ERROR.
                update(DownloadManager.STATUS_FAILED, DownloadManager.ERROR_HTTP_DATA_ERROR);
            }
        }
    }

    /** A cursor over the requests asked for, read live like a re-run query. */
    static final class DownloadCursor extends AbstractCursor {
        /**
         * Only these seven columns exist here, while DownloadManager's cursor also has others,
         * such as title, description and media type, which this cursor cannot find by name.
         */
        private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_URI};
        private final long[] ids;

        DownloadCursor(long[] ids) {
            this.ids = ids;
            for (Download d : rows()) {
                d.cursors.add(this);
            }
        }

        private List<Download> rows() {
            List<Download> rows = new java.util.ArrayList<>();
            for (long id : ids) {
                Download d = DOWNLOADS.get(id);
                if (d != null && !d.removed) {
                    rows.add(d);
                }
            }
            return rows;
        }

        void changed() {
            onChange(false);
        }

        @Override
        public void close() {
            super.close();
            for (Download d : rows()) {
                d.cursors.remove(this);
            }
        }

        @Override
        public int getCount() {
            return rows().size();
        }

        @Override
        public String[] getColumnNames() {
            return COLUMNS;
        }

        private Object value(int column) {
            Download d = rows().get(getPosition());
            switch (column) {
                case 0: return d.id;
                case 1: return d.status;
                case 2: return d.reason;
                case 3: return d.bytesSoFar;
                case 4: return d.totalBytes;
                case 5: return d.status == DownloadManager.STATUS_SUCCESSFUL ? Uri.fromFile(d.destination).toString() : null;
                default: return d.uri.toString();
            }
        }

        @Override
        public String getString(int column) {
            Object v = value(column);
            return v == null ? null : v.toString();
        }

        @Override
        public short getShort(int column) {
            return (short) getLong(column);
        }

        @Override
        public int getInt(int column) {
            return (int) getLong(column);
        }

        @Override
        public long getLong(int column) {
            return ((Number) value(column)).longValue();
        }

        @Override
        public float getFloat(int column) {
            return getLong(column);
        }

        @Override
        public double getDouble(int column) {
            return getLong(column);
        }

        @Override
        public boolean isNull(int column) {
            return value(column) == null;
        }
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        Uri destination = ReflectionHelpers.getField(request, "mDestinationUri");
        Download download = new Download(NEXT_ID.getAndIncrement(), ReflectionHelpers.getField(request, "mUri"),
                new File(destination.getPath()));
        DOWNLOADS.put(download.id, download);
        Thread worker = new Thread(download::fetch, "download-" + download.id);
        worker.setDaemon(true);
        // Like the device's service, the download begins once the caller's current step is done.
        new Handler(Looper.getMainLooper()).post(worker::start);
        return download.id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // Only the id filter is read here, so a status filter on the query is ignored, unlike
        // DownloadManager, which returns only rows with the chosen statuses.
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        return new DownloadCursor(ids == null ? DOWNLOADS.keySet().stream().mapToLong(Long::longValue).toArray() : ids);
    }

    @Implementation
    protected int remove(long... ids) {
        int removed = 0;
        for (long id : ids) {
            Download d = DOWNLOADS.remove(id);
            if (d != null) {
                d.removed = true;
                d.destination.delete();
                removed++;
            }
        }
        return removed;
    }

    @Resetter
    public static void reset() {
        DOWNLOADS.clear();
    }
}
