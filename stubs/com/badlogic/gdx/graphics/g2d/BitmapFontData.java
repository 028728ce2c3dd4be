// Stand-in for libGDX's BitmapFont.BitmapFontData (the .fnt's metrics and the font scale).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapFontData {
    public float lineHeight;
    public float base;
    public FileHandle imageFile;
    /** Every char's xadvance by code point. */
    public final Map<Integer, Integer> advances = new LinkedHashMap<Integer, Integer>();
    /** The one advance every character is measured with: the mean xadvance of the .fnt. */
    public float advance;
    public float scaleX = 1;
    public float scaleY = 1;

    /** Reads the text .fnt: common lineHeight/base, the first page's file, the char advances. */
    public BitmapFontData(FileHandle fontFile) {
        try (BufferedReader reader = fontFile.reader()) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("common ")) {
                    lineHeight = number(line, "lineHeight");
                    base = number(line, "base");
                } else if (line.startsWith("page ") && imageFile == null) {
                    // Only the first page line is kept, while libGDX's BitmapFontData reads every
                    // page's image path.
                    imageFile = fontFile.sibling(value(line, "file").replace("\"", ""));
                } else if (line.startsWith("char ")) {
                    advances.put((int) number(line, "id"), (int) number(line, "xadvance"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error loading font file: " + fontFile.path(), e);
        }
        if (imageFile == null)
            throw new RuntimeException("Missing page in font file: " + fontFile.path());
        float sum = 0;
        for (int xadvance : advances.values())
            sum += xadvance;
        advance = advances.isEmpty() ? lineHeight / 2 : sum / advances.size();
    }

    /** setScale(scale). */
    public void a(float scale) {
        // Only the factors are stored, while libGDX's setScale also rescales the line height and
        // other metrics and rejects a zero scale.
        scaleX = scale;
        scaleY = scale;
    }

    private static float number(String line, String key) {
        String text = value(line, key);
        return text.isEmpty() ? 0 : Float.parseFloat(text);
    }

    private static String value(String line, String key) {
        int start = line.indexOf(" " + key + "=");
        if (start < 0)
            return "";
        start += key.length() + 2;
        int end;
        if (start < line.length() && line.charAt(start) == '"')
            end = line.indexOf('"', start + 1) + 1;
        else
            end = line.indexOf(' ', start);
        return line.substring(start, end <= 0 ? line.length() : end);
    }
}
