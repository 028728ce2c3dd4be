// Stand-in for libGDX's Texture (plain: no GPU); reads the image size from the asset.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;
import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture extends n {
    public enum TextureFilter {
        Linear, MipMapLinearNearest
    }

    public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        // The format and the mipmap flag are ignored and no pixels are decoded, while libGDX's
        // Texture loads the image and uploads it to the GPU, with mipmaps if asked.
        this(imageSize(file));
    }

    public Texture(Pixmap pixmap) {
        super(pixmap.getWidth(), pixmap.getHeight());
    }

    private Texture(int[] size) {
        super(size[0], size[1]);
    }

    /**
     * The image's width and height, from the PNG or JPEG header; other formats through
     * BitmapFactory's bounds.
     */
    private static int[] imageSize(FileHandle file) {
        try (InputStream in = file.read()) {
            DataInputStream data = new DataInputStream(in);
            int first = data.readUnsignedByte();
            int second = data.readUnsignedByte();
            if (first == 0x89 && second == 'P') {
                // PNG: 8-byte signature, IHDR length and type, then width and height.
                data.skipBytes(14);
                return new int[] { data.readInt(), data.readInt() };
            }
            if (first == 0xFF && second == 0xD8) {
                // JPEG: walk the segments to a start-of-frame marker.
                while (true) {
                    int marker = data.readUnsignedByte();
                    if (marker != 0xFF)
                        break;
                    int type = data.readUnsignedByte();
                    while (type == 0xFF)
                        type = data.readUnsignedByte();
                    int length = data.readUnsignedShort();
                    if (type >= 0xC0 && type <= 0xCF && type != 0xC4 && type != 0xC8 && type != 0xCC) {
                        data.readUnsignedByte();
                        int height = data.readUnsignedShort();
                        int width = data.readUnsignedShort();
                        return new int[] { width, height };
                    }
                    data.skipBytes(length - 2);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
        try (InputStream in = file.read()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0)
                throw new RuntimeException("Couldn't read the image size of " + file.path());
            return new int[] { options.outWidth, options.outHeight };
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
    }
}
