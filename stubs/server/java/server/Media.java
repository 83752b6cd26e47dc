// Backend stand-in: makes the files it serves at start (PNG images, WAV tones, an uncompressed AVI clip, zips) from data.json "files".
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    // Each entry is "name.ext": a colour (png, avi), a pitch in Hz (wav) or a readme text (zip).
    static void make(JSONObject spec, Map<String, byte[]> out) throws IOException {
        for (String n : spec.keySet()) {
            String v = spec.getString(n);
            out.put(n, n.endsWith(".png") ? png(Integer.parseInt(v, 16)) : n.endsWith(".wav") ? wav(Integer.parseInt(v))
                    : n.endsWith(".avi") ? avi(Integer.parseInt(v, 16)) : zip(v));
        }
    }

    static byte[] png(int rgb) throws IOException {
        int w = 96, h = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int k = (x / 16 + y / 16) % 2 * 40;
                raw.write(Math.max(0, (rgb >> 16 & 255) - k));
                raw.write(Math.max(0, (rgb >> 8 & 255) - k));
                raw.write(Math.max(0, (rgb & 255) - k));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] b) throws IOException {
        CRC32 c = new CRC32();
        c.update(type.getBytes(StandardCharsets.US_ASCII));
        c.update(b);
        o.write(ByteBuffer.allocate(4).putInt(b.length).array());
        o.write(type.getBytes(StandardCharsets.US_ASCII));
        o.write(b);
        o.write(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
    }

    // One second of a sine tone, 8 kHz, 8-bit mono.
    static byte[] wav(int hz) {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        tag(b, "RIFF").putInt(36 + n);
        tag(b, "WAVE");
        tag(b, "fmt ").putInt(16).putShort((short) 1).putShort((short) 1).putInt(n).putInt(n).putShort((short) 1).putShort((short) 8);
        tag(b, "data").putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / n)));
        return b.array();
    }

    // Two seconds of uncompressed 32x24 video at 4 frames a second: a white bar crossing a coloured field.
    static byte[] avi(int rgb) {
        int w = 32, h = 24, n = 8, fs = w * h * 3, movi = 4 + n * (8 + fs);
        ByteBuffer b = ByteBuffer.allocate(12 + 8 + 192 + 8 + movi + 8 + 16 * n).order(ByteOrder.LITTLE_ENDIAN);
        tag(b, "RIFF").putInt(b.capacity() - 8);
        tag(b, "AVI ");
        tag(b, "LIST").putInt(192);
        tag(b, "hdrl");
        tag(b, "avih").putInt(56).putInt(250000).putInt(fs * 4).putInt(0).putInt(0x10).putInt(n).putInt(0).putInt(1)
                .putInt(fs).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        tag(b, "LIST").putInt(116);
        tag(b, "strl");
        tag(b, "strh").putInt(56);
        tag(b, "vids");
        tag(b, "DIB ").putInt(0).putInt(0).putInt(0).putInt(1).putInt(4).putInt(0).putInt(n).putInt(fs).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
        tag(b, "strf").putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(fs).putInt(0).putInt(0).putInt(0).putInt(0);
        tag(b, "LIST").putInt(movi);
        tag(b, "movi");
        for (int f = 0; f < n; f++) {
            tag(b, "00db").putInt(fs);
            for (int i = 0; i < w * h; i++) {
                int c = i % w / 4 == f ? 0xFFFFFF : rgb;
                b.put((byte) c).put((byte) (c >> 8)).put((byte) (c >> 16));
            }
        }
        tag(b, "idx1").putInt(16 * n);
        for (int f = 0; f < n; f++) tag(b, "00db").putInt(0x10).putInt(4 + f * (8 + fs)).putInt(fs);
        return b.array();
    }

    private static ByteBuffer tag(ByteBuffer b, String s) {
        return b.put(s.getBytes(StandardCharsets.US_ASCII));
    }

    static byte[] zip(String text) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("readme.txt"));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("logo.png"));
            z.write(png(0xD01126));
        }
        return o.toByteArray();
    }
}
