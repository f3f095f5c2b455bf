// Stand-in for OkGo 2.x (not served): cache.CacheManager, the response cache. Entries live in memory and, once
// OkGo.init has named a directory, one file each in it, so they outlive the process.
package com.lzy.okgo.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each entry is kept in a memory map in front of a file named by the MD5 hex of its key, holding
 * the key, save time, content type, body length and body bytes; OkGo 2.x keeps its cache in a
 * SQLite table instead.
 */
public enum CacheManager {
    INSTANCE;

    private final ConcurrentHashMap<String, CacheEntity> memory = new ConcurrentHashMap<>();
    private volatile File dir;

    public void setDirectory(File dir) {
        this.dir = dir;
        if (dir != null) {
            dir.mkdirs();
        }
    }

    public CacheEntity get(String key) {
        if (key == null) {
            return null;
        }
        CacheEntity entity = memory.get(key);
        if (entity == null && dir != null) {
            entity = read(key);
            if (entity != null) {
                memory.put(key, entity);
            }
        }
        return entity;
    }

    public void replace(String key, CacheEntity entity) {
        if (key == null || entity == null) {
            return;
        }
        memory.put(key, entity);
        File file = file(key);
        if (file != null) {
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeUTF(key);
                out.writeLong(entity.getSaveTime());
                out.writeUTF(entity.getContentType() == null ? "" : entity.getContentType());
                out.writeInt(entity.getBody().length);
                out.write(entity.getBody());
            } catch (IOException e) {
                file.delete();
            }
        }
    }

    public boolean remove(String key) {
        boolean removed = key != null && memory.remove(key) != null;
        File file = file(key);
        if (file != null && file.exists()) {
            removed |= file.delete();
        }
        return removed;
    }

    public void clear() {
        memory.clear();
        File d = dir;
        File[] files = d == null ? null : d.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private CacheEntity read(String key) {
        File file = file(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            long saveTime = in.readLong();
            String contentType = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return new CacheEntity(key, body, contentType.isEmpty() ? null : contentType, saveTime);
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        File d = dir;
        if (d == null || key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(d, sb.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
