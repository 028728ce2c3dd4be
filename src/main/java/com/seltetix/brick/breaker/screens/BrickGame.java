/*
 * Sets up world sizing, the camera, the stage and the shared assets, then on each frame draws
 * either the loading screen or the screens held in screenStack. Screens are built in steps through
 * changeState (10, 25, then 50), and each step hands the next value to the loading screen's
 * enqueueProgress. switchScreen always stores exactly two entries, the parent at index 0 and the
 * new screen at index 1, and index 1 is treated as the active screen for touches, the back key and
 * pausing. A switch clears transitionDone, so the next frame disposes all assets and reloads the
 * ones both entries need. The frame loop, the back key and the lifecycle callbacks all read or
 * change screenStack under its monitor.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.seltetix.scene.TouchListener;
import com.seltetix.engine.bridge.messaging.MessageHandler;
import com.seltetix.brick.breaker.atlas.GameAssets;
import com.seltetix.brick.breaker.audio.SoundManager;
import com.seltetix.brick.breaker.board.GameFlags;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.board.LevelManager;
import com.seltetix.brick.breaker.levels.GamePrefs;
import com.seltetix.ui.actors.ActorAccessor;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.SpriteActor;

import java.util.Vector;

public class BrickGame extends com.badlogic.gdx.b_2 {
    public g spriteBatch;

    // Screens
    public LoadingScreen splashScreen;
    public PauseDialog menuScreen;
    public ThemeMenu levelScreen;
    public GameScreen playScreen;
    public PopupScreen popupScreen;
    public LevelScreen pauseScreen;

    public SoundManager soundManager;
    public GamePrefs levelSet;
    public GameAssets assets;
    /**
     * Upper bound on the per-frame delta: a 0.2 s stall still advances tweens and screens by only
     * 1/30 s (about 0.033).
     */
    private float maxFrameTime = 1 / 30f;

    public com.badlogic.gdx.graphics.OrthographicCamera camera;
    private Pixmap.Format textureFormat;

    // Sizes on screen
    public float backButtonWidth;
    /**
     * Empty until the first switchScreen, then always [parent, top]. Entries are plain Objects
     * dispatched by instanceof, and a type that matches none of the branches is skipped.
     */
    public Vector<Object> screenStack = new Vector<Object>();

    public float worldWidth = 4.8f;
    public float worldHeight;
    public float playHeight, hudHeight;
    /**
     * Set in a(): if graphics.a() is 480, pixelsPerUnit is 480 / 4.8 = 100 and unitsPerPixel is
     * 0.01.
     */
    public static float pixelsPerUnit = 0, unitsPerPixel = 0;

    /**
     * Starts false, so the first frame loads the loading atlas and shows the splash stage even
     * before any screen is switched in.
     */
    private boolean transitionDone = false;
    private int counter = 1;
    private Object lock = new Object();
    public int level;
    public LevelManager levelBuilder;
    private MessageHandler listener;
    private SpriteActor backButton;
    public GroupActor background;
    com.badlogic.gdx.graphics.f frameBuffer;
    public g pool;

    public Stage stage;
    public com.badlogic.gdx.graphics.g2d.BitmapFont font;
    /**
     * Default 50. It is replaced by setButtonSize, but only if that runs before a(), and in
     * godMode a() recomputes it.
     */
    public int topBarHeight = 50;
    public a.a.g tweenManager;

    // Sets up the world, camera, stage and loading screen
    @Override
    public void a() {
        // Overrides any value given through setButtonSize, e.g. 80 when graphics.b() is 800.
        if (GameFlags.godMode) {
            topBarHeight = (int) (com.badlogic.gdx.Gdx.graphics.b() * .1f);
        }
        spriteBatch = new g();
        pool = new g(100);
        worldHeight = GameUtils.scaleRatio(worldWidth,
                com.badlogic.gdx.Gdx.graphics.a(), com.badlogic.gdx.Gdx.graphics.b());
        pixelsPerUnit = com.badlogic.gdx.Gdx.graphics.a() / worldWidth;
        unitsPerPixel = 1 / pixelsPerUnit;

        // Create camera
        setupCamera();

        playHeight = worldHeight
                - GameUtils.scaleRatioInt(topBarHeight, com.badlogic.gdx.Gdx.graphics.a(),
                        worldWidth);

        // 1.5 times the top bar height
        hudHeight = (worldHeight - playHeight) * 1.5f;

        frameBuffer = new com.badlogic.gdx.graphics.f();
        com.badlogic.gdx.Gdx.input.a(true);

        textureFormat = GameUtils.textureFormatFor(level);

        loadFont();
        // In this method "stage" is the field. changeState's int parameter with the same name
        // hides it there.
        stage = new Stage(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.fill,
                com.badlogic.gdx.Gdx.graphics.a(), com.badlogic.gdx.Gdx.graphics.b()));
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
        // inputListener is a field initializer, so it is already built when a() runs.
        stage.a(inputListener);
        initTweens();

        log("onCreate()");
        // Must exist before the loading screen and before any stage of changeState, since
        // PopupScreen reads assets.helpAtlas in its constructor.
        assets = new GameAssets(textureFormat);
        splashScreen = new LoadingScreen(this);
        // Add background image
        assets.homeBgAtlas.load();
        background = new GroupActor(com.badlogic.gdx.Gdx.graphics.a() / 2,
                com.badlogic.gdx.Gdx.graphics.b() / 2, com.badlogic.gdx.Gdx.graphics.a(),
                com.badlogic.gdx.Gdx.graphics.b());
        background.b(1f, 0, 1f, 1f);
        stage.b(background);
        // Back button
        if (GameFlags.godMode) {
            createBackButton();
        }

        // Tell the listener the world height
        if (getListener() != null) {
            // Sent only if setMessageHandler ran before a().
            getListener().handleMessage(4, worldHeight);
        }
    }

    /**
     * Height is 80% of topBarHeight and width keeps the texture's e()/f() ratio. For example,
     * topBarHeight 50 gives height 40, and a ratio of 1.5 gives width 60 and backButtonWidth 72.
     */
    private void createBackButton() {
        Texture texture = new Texture(
                com.badlogic.gdx.Gdx.files.b("back.png"),
                textureFormat, true);
        float aspect = (float) texture.e()/ texture.f();
        float height = topBarHeight * .8f;
        float width = aspect * height;
        backButton = new SpriteActor(width / 2, com.badlogic.gdx.Gdx.graphics.b() - height
                / 2, width, height);
        backButton.setRegion(new i(texture));
        backButton.a(new ClickListener() {
            @Override
            public void b(InputEvent event, float x, float y) {
                super.b(event, x, y);
                onBackPressed();
            }
        });
        // Starts with a(false). updateBackButton flips this on every switch depending on the top
        // screen.
        backButton.a(false);
        stage.b(backButton);
        backButtonWidth = width * 1.2f;
    }

    private void loadFont() {
        font = new com.badlogic.gdx.graphics.g2d.BitmapFont(
                com.badlogic.gdx.Gdx.files.b("font/sans_serif.fnt"));
        font.e().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    private void initTweens() {
        tweenManager = new a.a.g();
        a.a.c.a(com.badlogic.gdx.f.a.b_2.class,
                new ActorAccessor());
        a.a.c.e(4);
    }

    /**
     * Each step builds a group of objects, then queues the next step on the splash screen: 10 → 25
     * → 50 → 100. Other values do nothing. Step 25 needs assets to exist already, and step 50 must
     * follow it because it only sets up sound and preferences.
     */
    public void changeState(int stage) {
        switch (stage) {
        case 10:
            menuScreen = new PauseDialog(this);
            splashScreen.enqueueProgress(25);
            break;
        case 25:
            levelScreen = new ThemeMenu(this);
            pauseScreen = new LevelScreen(this);
            levelBuilder = new LevelManager(this);
            popupScreen = new PopupScreen(this);
            playScreen = new GameScreen(this);
            splashScreen.enqueueProgress(50);
            break;
        case 50:
            soundManager = new SoundManager();
            levelSet = GamePrefs.getInstance();

            levelSet.unlockLevel(1, 1);
            levelSet.unlockLevel(2, 1);
            levelSet.unlockLevel(3, 1);
            // soundManager has to be created first, two lines above, before its flag can be set
            // from the stored preference.
            soundManager.enabled = levelSet.isSoundEnabled();
            splashScreen.enqueueProgress(100);
            break;
        }
    }

    private void setupCamera() {
        camera = new com.badlogic.gdx.graphics.OrthographicCamera(worldWidth, worldHeight);

        camera.a.a = worldWidth / 2f;
        camera.a.b = worldHeight / 2f;
        camera.a();
    }

    public void log(String text) {
        com.badlogic.gdx.Gdx.app.b("MyTag", text);
    }

    // Draws one frame
    @Override
    public void b() {
        // Runs before drawing, so a pair switched in on the previous frame has its assets loaded
        // before its update and render calls.
        processTransition();
        float deltaTime = com.badlogic.gdx.Gdx.graphics.e();
        if (deltaTime > maxFrameTime) {
            deltaTime = maxFrameTime;
        }

        // Clear the color buffer
        com.badlogic.gdx.Gdx.g.glClearColor(0, 0, 0, 1);
        com.badlogic.gdx.Gdx.g.glClear(com.badlogic.gdx.Gdx.g.GL_COLOR_BUFFER_BIT);

        camera.a();
        tweenManager.a(deltaTime);
        spriteBatch.a(camera.f);

        // Render change in UI
        stage.a(com.badlogic.gdx.Gdx.graphics.e());

        // Render change in the underlying screen
        synchronized (screenStack) {
            if (screenStack.size() == 0) {
                splashScreen.update(deltaTime);
                splashScreen.render(deltaTime);
            } else {

                // Walks from index 0 to the top, so the parent screen is updated and drawn before
                // the top screen on every frame.
                int stackSize = screenStack.size();

                for (int i = 0; i < stackSize; i++) {
                    Object screen = screenStack.get(i);
                    if (screen instanceof PauseDialog) {
                        ((PauseDialog) screen).update(deltaTime);
                        ((PauseDialog) screen).act(deltaTime);
                    } else if (screen instanceof ThemeMenu) {
                        ((ThemeMenu) screen).update(deltaTime);
                        ((ThemeMenu) screen).onAct(deltaTime);
                    } else if (screen instanceof LevelScreen) {
                        ((LevelScreen) screen).update(deltaTime);
                        ((LevelScreen) screen).render(deltaTime);
                    } else if (screen instanceof GameScreen) {
                        ((GameScreen) screen).update(deltaTime);
                        ((GameScreen) screen).render(deltaTime);
                    } else if (screen instanceof PopupScreen) {
                        ((PopupScreen) screen).update(deltaTime);
                        ((PopupScreen) screen).render(deltaTime);
                    }
                }
            }
        }
    }

    /**
     * Runs at most once per switch. It disposes everything through unloadAssets and then reloads
     * per entry. With an empty stack it only loads the loading atlas and shows the splash. The
     * flag is set outside the lock, after the work is done.
     */
    private void processTransition() {
        if (transitionDone)
            return;
        synchronized (screenStack) {
            if (screenStack.size() != 0) {
                unloadAssets();
                int size = screenStack.size();
                for (int i = size - 1; i >= 0; i--) {
                    // Goes from top to bottom, so index 1 loads first. When both entries use the
                    // same atlas (themeAtlas for LevelScreen and ThemeMenu), load is called twice.
                    loadAndShowScreen(screenStack.get(i));
                }
            } else {
                assets.loadingAtlas.load();
                splashScreen.showStage();
            }
        }
        transitionDone = true;
    }

    /** Load the assets of the screen and show it */
    private void loadAndShowScreen(Object screen) {
        // Matches on the argument's type but acts on the game's own field for that type. Stack
        // entries are therefore expected to be those same field instances.
        if (screen instanceof PauseDialog) {
            assets.homeAtlas.load();
            assets.homeIcons.load();
            menuScreen.show();
        } else if (screen instanceof ThemeMenu) {
            assets.themeAtlas.load();
            levelScreen.resetLayout();
        } else if (screen instanceof LevelScreen) {
            assets.themeAtlas.load();
            assets.themeIcons.load();
            pauseScreen.loadAssets();
            levelScreen.resetLayout();
        } else if (screen instanceof GameScreen) {
            assets.gameAtlas.load();
            assets.popupAtlas.load();
            assets.popupIcons.load();
            assets.popupButtons.load();
            playScreen.show();
        } else if (screen instanceof PopupScreen) {
            assets.helpAtlas.load();
            popupScreen.showPopup();
        }
    }

    /**
     * Gives the top entry only when the stack holds two entries, otherwise the splash screen. The
     * touch handlers cast the result to TouchListener, so the splash screen must implement it as
     * well.
     */
    public Object getActiveScreen() {
        return (screenStack.size() == 2) ? screenStack.get(1) : splashScreen;
    }

    /**
     * playScreen stays null until changeState(25), so its background is disposed only once it
     * exists.
     */
    private void unloadAssets() {
        splashScreen.disposeFont();
        assets.dispose();
        if (playScreen != null)
            playScreen.disposeBackground();
    }

    /** Transition to the given screen */
    public void switchScreen(Object newScreen, Object parentScreen) {
        synchronized (screenStack) {
            screenStack.clear();
            screenStack.add(parentScreen);
            screenStack.add(newScreen);
            transitionDone = false;
            // Reads index 1, so it has to run after both adds.
            updateBackButton();
        }
    }

    private void updateBackButton() {
        if (backButton != null) {
            // With a PauseDialog on top the button is set a(false). Any other top screen gets w()
            // and a(true).
            if (screenStack.get(1) instanceof PauseDialog) {
                backButton.a(false);
            } else {
                backButton.w();
                backButton.a(true);
            }
        }
    }

    @Override
    public void d() {
        super.d();
        synchronized (screenStack) {
            // d() and c() both end here. The lock is taken by the caller because pauseIfPlaying
            // does not take it itself.
            pauseIfPlaying();
        }
    }

    /**
     * Caller must hold the screenStack lock. Moves the game screen from play to pause only while it
     * is the top screen.
     */
    private void pauseIfPlaying() {
        if (screenStack.size() == 2
                && screenStack.get(1) instanceof GameScreen
                && playScreen != null) {
            // Only ST_PLAY is changed, so repeated lifecycle calls do not reopen the pause popup
            // once the state is ST_PAUSE.
            if (playScreen.state == GameScreen.ST_PLAY) {
                playScreen.state = GameScreen.ST_PAUSE;
                playScreen.showPausePopup();
            }
        }
    }

    @Override
    public void c() {
        super.c();
        synchronized (screenStack) {
            pauseIfPlaying();
        }
    }

    // Releases resources
    @Override
    public void e() {
        super.e();
        spriteBatch.c();
        // Each field is checked for null because loading may have stopped before the changeState
        // step that builds it.
        if (menuScreen != null)
            menuScreen.hide();
        if (assets != null)
            assets.dispose();
        // homeBgAtlas is loaded on its own in a() and is released separately from
        // assets.dispose().
        if (assets != null && assets.homeBgAtlas != null)
            assets.homeBgAtlas.dispose();

        if (playScreen != null)
            playScreen.disposeResources();
        if (levelScreen != null)
            levelScreen.onHide();
        if (pauseScreen != null)
            pauseScreen.dispose();
        if (soundManager != null)
            soundManager.dispose();
        if (levelSet != null)
            levelSet.reset();
        if (font != null)
            font.c();
        if (pool != null)
            pool.c();
        if (backButton != null)
            backButton.getRegion().e().c();

        if (getListener() != null) {
            // Message 21 is sent after everything else is released.
            getListener().handleMessage(21, null);
        }
        log("Dispose");
    }


    public MessageHandler getListener() {
        return listener;
    }

    /** Called when system back button gets tapped */
    protected void onBackPressed() {
        synchronized (screenStack) {
            // Before any switch there is no top screen, so the back key goes straight to
            // Gdx.app.d().
            if (screenStack.size() == 0) {
                com.badlogic.gdx.Gdx.app.d();
                return;
            }
            Object screen = screenStack.get(1);
            if (screen instanceof PauseDialog) {
                ((PauseDialog) screen).toggle();
            } else if (screen instanceof ThemeMenu) {
                ((ThemeMenu) screen).closeThemes();
            } else if (screen instanceof LevelScreen) {
                ((LevelScreen) screen).goBack();
            } else if (screen instanceof GameScreen) {
                ((GameScreen) screen).togglePause();
            } else if (screen instanceof PopupScreen) {
                ((PopupScreen) screen).hidePopup();
            }
        }
    }

    public void setMessageHandler(MessageHandler listener) {
        this.listener = listener;
    }

    /**
     * Has an effect only before a() reads topBarHeight, and in godMode a() overwrites it.
     */
    public void setButtonSize(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    /**
     * Ignored until changeState(25) has built playScreen.
     */
    public void setTopScore(long seed) {
        if (playScreen != null) {
            playScreen.setBestScore(seed);
        }
    }

    ClickListener inputListener = new ClickListener() {
        Vector3 point = new Vector3();

        @Override
        public boolean b(InputEvent event, int keycode) {
            // Keycodes 4 and 131 both act as back. Every key is reported as handled by returning
            // true.
            if (keycode == 4 || keycode == 131) {
                log("on Back Pressed()");
                onBackPressed();
            }
            return true;
        }

        @Override
        public boolean a(InputEvent event, float x, float y, int pointer,
                int button) {
            // One Vector3 is reused for all touches. y is flipped against graphics.b(): with b() =
            // 800, a touch at y = 100 becomes 700 before camera.a(point).
            point.a = x;
            point.b = com.badlogic.gdx.Gdx.graphics.b() - y;
            camera.a(point);
            ((TouchListener) getActiveScreen()).onTouchDown(point.a,
                    point.b);
            return true;
        }

        @Override
        public void b(InputEvent event, float x, float y, int pointer,
                int button) {
            point.a = x;
            point.b = com.badlogic.gdx.Gdx.graphics.b() - y;
            camera.a(point);
            ((TouchListener) getActiveScreen()).onTouchUp(point.a,
                    point.b);
        }

        @Override
        public void a(InputEvent event, float x, float y, int pointer) {
            point.a = x;
            point.b = com.badlogic.gdx.Gdx.graphics.b() - y;
            camera.a(point);
            ((TouchListener) getActiveScreen()).onTouchDrag(point.a,
                    point.b);
        }
    };

    /**
     * Has no effect before playScreen is built.
     */
    public void setSignedIn(boolean enabled) {
        if (playScreen != null) {
            playScreen.setSignedIn(enabled);
        }
    }
}
