/*
 * Builds a tree of scene actors from an XML layout file and lets texture regions be attached to it
 * afterwards. load parses the file and parseChildren walks it recursively: the root element and
 * every Group element become a GroupActor, each Label becomes a TextActor, and any other tag
 * becomes a SpriteActor. Each actor is attached to its parent group and stored in actorsById under
 * its id attribute. Positions and sizes are percentages resolved by parseBounds against the stage
 * size for the root or against the parent group. Sprites start with a shared blank region until
 * applyRegions replaces it by looking up each sprite's tid, and both load and applyRegions treat
 * id 1 as the root.
 */
package com.seltetix.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.t;
import com.seltetix.brick.breaker.atlas.LevelAssets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutLoader
{
    /**
     * Keyed by the id attribute, which defaults to 0, so actors without an id, or with a repeated
     * id, overwrite each other here while staying in the tree; the map is never cleared, so
     * repeated loads accumulate entries.
     */
    public HashMap<Integer, b_2> actorsById = new HashMap<Integer, b_2>();

    /**
     * Searched in the order the maps were passed to the constructor, so an id found in an earlier
     * map hides the same id in later ones.
     */
    private ArrayList<LinkedHashMap<Integer, LevelAssets>> idMaps = new ArrayList<LinkedHashMap<Integer, LevelAssets>>();

    private float stageWidth;
    private float stageHeight;

    private i blankRegion;
    private com.badlogic.gdx.graphics.g2d.c font;

    public LayoutLoader(float stageWidth, float stageHeight, com.badlogic.gdx.graphics.g2d.c font, LinkedHashMap<Integer, LevelAssets>... idMaps)
    {
        for (int i = 0; i < idMaps.length; i++)
            this.idMaps.add(idMaps[i]);

        this.stageWidth = stageWidth;
        this.stageHeight = stageHeight;

        createBlankTexture();

        this.font = font;
    }

    /**
     * Builds one 32x32 texture that every group and sprite shares as its starting region; the
     * pixmap is disposed once the texture has been created from it.
     */
    private void createBlankTexture()
    {
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.c);
        pixmap.a();

        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        blankRegion = new i(texture);
    }

    /**
     * A parse failure is only printed, and the method still returns whatever is stored under id 1,
     * which may be null or an actor from an earlier load.
     */
    public b_2 load(String fileName)
    {
        XmlReader parser = new XmlReader();

        try
        {
            XmlReader.Element layoutRoot = parser.parse(Gdx.files.b(fileName));

            parseChildren(layoutRoot, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return actorsById.get(1);
    }

    /**
     * Builds the group for this element first, so every child is attached to, and sizes itself
     * against, a group that already exists; parentAsGroup is null only for the root.
     */
    private void parseChildren(XmlReader.Element parent, GroupActor parentAsGroup)
    {
        GroupActor newParent = parseGroup(parent, parentAsGroup);

        for (int i = 0; i < parent.b(); i++)
        {
            XmlReader.Element child = parent.a(i);

            if (child.a().equals("Group"))
                parseChildren(child, newParent);
            else if (child.a().equals("Label"))
                parseLabel(child, newParent);
            else
                parseImage(child, newParent);
        }
    }

    private GroupActor parseGroup(XmlReader.Element child, GroupActor parent)
    {
        float[] bounds = parseBounds(child, parent);
        float x = bounds[0], y = bounds[1], width = bounds[2], height = bounds[3];

        GroupActor newActor = new GroupActor(x, y, width, height);

        // Groups default to a tint of all zeros, while images and labels default to all ones; a
        // color string with fewer than four comma-separated parts makes the indexing throw.
        String[] color = child.a("color", "0,0,0,0").split(",");
        newActor.setTint(new Color(Float.parseFloat(color[0]), Float.parseFloat(color[1]), Float.parseFloat(color[2]),
                Float.parseFloat(color[3])));
        newActor.setRegion(blankRegion);

        float r = Float.parseFloat(child.a("rotation", "0"));
        newActor.i(r);

        // Only the root has no parent; every other group is added to the group enclosing it.
        if (parent != null)
            parent.b(newActor);

        newActor.a(Boolean.parseBoolean(child.a("visible", "true")));
        setTouchable(Boolean.parseBoolean(child.a("touchable", "true")), newActor);

        newActor.id = Integer.parseInt(child.a("id", "0"));
        actorsById.put(newActor.id, newActor);

        return newActor;
    }

    private void setTouchable(boolean t, b_2 actor)
    {
        if (t)
            actor.setTouchable(Touchable.enabled);
        else
            actor.setTouchable(Touchable.disabled);
    }

    private void parseImage(XmlReader.Element child, GroupActor parent)
    {
        float[] bounds = parseBounds(child, parent);
        float x = bounds[0], y = bounds[1], width = bounds[2], height = bounds[3];

        // A tid of 0, the default, marks a sprite that applyRegions leaves on the blank region.
        int templateId = Integer.parseInt(child.a("tid", "0"));

        SpriteActor newActor = new SpriteActor(x, y, width, height);

        newActor.setRegion(blankRegion);
        newActor.regionId = templateId;

        String[] color = child.a("color", "1,1,1,1").split(",");
        newActor.a(new Color(Float.parseFloat(color[0]), Float.parseFloat(color[1]), Float.parseFloat(color[2]),
                Float.parseFloat(color[3])));

        float r = Float.parseFloat(child.a("rotation", "0"));
        newActor.i(r);

        // Never null here, because parseChildren always creates a group before parsing that
        // group's children.
        parent.b(newActor);

        newActor.a(Boolean.parseBoolean(child.a("visible", "true")));
        setTouchable(Boolean.parseBoolean(child.a("touchable", "true")), newActor);

        newActor.id = Integer.parseInt(child.a("id", "0"));
        actorsById.put(newActor.id, newActor);
    }

    private void parseLabel(XmlReader.Element child, GroupActor parent)
    {
        float[] bounds = parseBounds(child, parent);
        float x = bounds[0], y = bounds[1], width = bounds[2], height = bounds[3];

        // The text attribute has no default.
        String text = child.a("text");

        Label.LabelStyle style = new Label.LabelStyle();
        style.a = font;

        String[] color = child.a("color", "1,1,1,1").split(",");
        style.b = new Color(Float.parseFloat(color[0]), Float.parseFloat(color[1]), Float.parseFloat(color[2]),
                Float.parseFloat(color[3]));

        TextActor newActor = new TextActor(text, x, y, width, height, style);

        // layoutText is called only when the draw_font_in_ratio attribute is true.
        boolean forceFontSizeToRatio = Boolean.parseBoolean(child.a("draw_font_in_ratio", "false"));
        if (forceFontSizeToRatio)
            newActor.layoutText();

        String alignment = child.a("align", "c");
        setAlignment(newActor, alignment);

        parent.b(newActor);

        newActor.a(Boolean.parseBoolean(child.a("visible", "true")));
        setTouchable(Boolean.parseBoolean(child.a("touchable", "true")), newActor);

        newActor.id = Integer.parseInt(child.a("id", "0"));
        actorsById.put(newActor.id, newActor);
    }

    /**
     * Each single letter, in any case, selects its own constant for b; any other value leaves the
     * actor's alignment unchanged.
     */
    private void setAlignment(TextActor actor, String alignment)
    {
        if (alignment.equalsIgnoreCase("c"))
            actor.b(1);
        else if (alignment.equalsIgnoreCase("l"))
            actor.b(8);
        else if (alignment.equalsIgnoreCase("r"))
            actor.b(16);
        else if (alignment.equalsIgnoreCase("b"))
            actor.b(4);
        else if (alignment.equalsIgnoreCase("t"))
            actor.b(2);
    }

    // Positions are given in percent of the parent's size (or the stage's for the root)
    private float parseX(XmlReader.Element child, GroupActor parent)
    {
        float x = Float.parseFloat(child.a("x"));

        // For example x="25" with a 800-wide stage at the root gives 200; inside a group the 25
        // percent is applied to the value parent.l() returns.
        return parent == null ? x / 100.0f * stageWidth : x / 100.0f * parent.l();
    }

    private float parseY(XmlReader.Element child, GroupActor parent)
    {
        float y = Float.parseFloat(child.a("y"));

        return parent == null ? y / 100.0f * stageHeight : y / 100.0f * parent.m();
    }

    private float[] parseBounds(XmlReader.Element child, GroupActor parent)
    {
        float x = parseX(child, parent);
        float y = parseY(child, parent);

        // h starts at -1 as a marker meaning no height has been derived yet, so the h attribute is
        // read only when the width branch did not set it.
        float w = 0, h = -1;
        float ratio = 1;

        String wText = child.a("w");

        // "fill" takes the whole stage width, or the whole parent.l() value inside a group.
        if (wText.equals("fill"))
        {
            if (parent == null)
                w = stageWidth;
            else
                w = parent.l();
        }
        else if (wText.startsWith("ar"))
        {
            // "ar<percent>": width in percent, height derived from the template's or the given aspect ratio
            ratio = Float.parseFloat(wText.substring(2));

            if (parent != null)
                w = ratio / 100f * parent.l();
            else
                w = ratio / 100f * stageWidth;

            // With w="ar50" and a parent value of 400, w is 200; a template 64 wide and 32 high
            // gives a ratio of 2, so h becomes 100.
            String textureId = child.a("tid", null);
            if (textureId != null)
            {
                LevelAssets templateToFindRatio = findTemplate(Integer.parseInt(textureId));
                float actorRatio = templateToFindRatio.width / templateToFindRatio.height;
                h = w / actorRatio;
            }

            // Checked after the template, so an explicit ratio attribute overrides the template's
            // ratio; if neither is present, h stays -1 and falls through to the h attribute.
            String setRatio = child.a("ratio", null);
            if (setRatio != null)
                h = w / Float.parseFloat(setRatio);
        }
        else
        {
            w = Float.parseFloat(wText);

            if (parent != null)
                w = w / 100f * parent.l();
            else
                w = w / 100f * stageWidth;
        }

        if (h == -1)
        {
            String hText = child.a("h");

            if (hText.equals("fill"))
            {
                if (parent == null)
                    h = stageHeight;
                else
                    h = parent.m();
            }
            else
            {
                h = Float.parseFloat(hText);

                if (parent != null)
                    h = h / 100f * parent.m();
                else
                    h = h / 100f * stageHeight;
            }
        }

        return new float[]{x, y, w, h};
    }

    /**
     * Returns the template from the first map containing the id, or null when no map has it.
     */
    private LevelAssets findTemplate(int id)
    {
        for (int i = 0; i < idMaps.size(); i++)
            if (idMaps.get(i).containsKey(id))
                return idMaps.get(i).get(id);

        return null;
    }

    /**
     * Same first-match search as findTemplate, but over the maps given to applyRegions.
     */
    private i findInMaps(int id, LinkedHashMap<Integer, ? extends i>... maps)
    {
        for (int i = 0; i < maps.length; i++)
            if (maps[i].containsKey(id))
                return maps[i].get(id);

        return null;
    }

    /**
     * Must run after load, since it starts from the actor stored under id 1 and casts it to
     * GroupActor.
     */
    public void applyRegions(LinkedHashMap<Integer, ? extends i>... maps)
    {
        GroupActor rootActor = (GroupActor) actorsById.get(1);

        applyRegionsTo(rootActor, maps);
    }

    /**
     * Recurses into nested groups; TextActors and the groups themselves keep their current
     * regions, and only sprites with a nonzero regionId are updated.
     */
    private void applyRegionsTo(GroupActor groupActor, LinkedHashMap<Integer, ? extends i>[] maps)
    {
        t<b_2> groupChildren = groupActor.C();

        for (int i = 0; i < groupChildren.b; i++)
        {
            b_2 actor = groupChildren.a(i);

            if (actor instanceof GroupActor)
                applyRegionsTo((GroupActor) actor, maps);
            else if (actor instanceof SpriteActor)
            {
                SpriteActor spriteActor = (SpriteActor) actor;
                if (spriteActor.regionId != 0)
                    spriteActor.setRegion(findInMaps(spriteActor.regionId, maps));
            }
        }
    }
}
