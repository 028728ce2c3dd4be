/*
 * Creates every atlas and region set the game draws from. Each atlas that owns a texture gets the
 * pixel format, and each icon or button set gets the atlas it cuts regions from. For the shown
 * classes, construction only records rectangles, so no texture exists until each load() runs.
 * dispose() lets go of the owned textures and empties the region maps of the dependent sets.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.graphics.Pixmap;

public class GameAssets {
    public LoadingAtlas loadingAtlas;
    public HomeAtlas homeAtlas;
    public HomeBgAtlas  homeBgAtlas;
    public ThemeAtlas themeAtlas;
    public ThemeIcons themeIcons;
    public GameAtlas  gameAtlas;
    public HomeIcons homeIcons;
    public PopupAtlas popupAtlas;
    public PopupIcons popupIcons;
    public PopupButtons popupButtons;
    public HelpAtlas helpAtlas;

    public GameAssets(Pixmap.Format format){
        loadingAtlas = new LoadingAtlas(format);

        homeAtlas = new HomeAtlas(format);
        homeBgAtlas = new HomeBgAtlas(format);

        themeAtlas = new ThemeAtlas(format);

        themeIcons = new ThemeIcons(themeAtlas);

        gameAtlas = new GameAtlas(format);

        homeIcons = new HomeIcons(homeAtlas);

        popupAtlas = new PopupAtlas(format);
        popupIcons = new PopupIcons(popupAtlas);
        popupButtons = new PopupButtons(popupAtlas);
        helpAtlas = new HelpAtlas();

    }

    public void dispose(){
        loadingAtlas.dispose();
        homeAtlas.dispose();
        gameAtlas.dispose();
        homeIcons.clearRegions();
        popupAtlas.dispose();
        popupIcons.clearRegions();
        popupButtons.clearRegions();
        helpAtlas.dispose();
        themeAtlas.dispose();
        themeIcons.clearRegions();
    }
}
