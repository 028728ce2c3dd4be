/*
 * Runs one brick-breaker round on a Box2D world and draws it with libGDX. The constructor lays out
 * the HUD, popups, physics world, border, floor, object pools and effect sprites. show, startLevel
 * and the restart methods load textures and rebuild the level, and update and render do nothing
 * until running is true. While state is ST_PLAY, updatePlaying advances the world first and then
 * runs a fixed chain of passes. Those passes act on flags, counters and timers that the contact
 * callbacks and touch handlers set, so the callbacks never resize bodies or bring pooled bodies
 * into play. Winning and losing hand frames to popups, and nextLevel moves through 35 levels per
 * level type.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.k;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.board.LevelManager;
import com.seltetix.brick.breaker.audio.Sparks;
import com.seltetix.brick.breaker.screens.objects.Ball;
import com.seltetix.brick.breaker.screens.objects.Bonus;
import com.seltetix.brick.breaker.screens.objects.Brick;
import com.seltetix.brick.breaker.screens.objects.FadingSprite;
import com.seltetix.brick.breaker.screens.objects.MovingSprite;
import com.seltetix.brick.breaker.screens.objects.Paddle;
import com.seltetix.brick.breaker.screens.objects.Powerup;
import com.seltetix.brick.breaker.game.pools.BallPool;
import com.seltetix.brick.breaker.game.pools.BarrierPool;
import com.seltetix.brick.breaker.game.pools.BlockRow;
import com.seltetix.brick.breaker.game.pools.BrickLayout;
import com.seltetix.brick.breaker.game.pools.PaddleSpawner;
import com.seltetix.brick.breaker.popup.LosePopup;
import com.seltetix.brick.breaker.popup.PausePopup;
import com.seltetix.brick.breaker.popup.WinPopup;
import com.seltetix.engine.physics.BoxBody;
import com.seltetix.scene.Border;
import com.seltetix.scene.TargetSprite;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen implements ContactListener, TouchListener{
	// Game state
	public final static int ST_PLAY = 1;
	/**
	 * For ST_WIN and ST_LOSE, updateFrame sends each frame to the matching popup instead of
	 * updatePlaying. After exitLevel, state is -1, which matches no case, so only particles, HUD
	 * text and visual effects keep updating.
	 */
	private final static int ST_WIN = 2;
	private final static int ST_LOSE = 3;
	public final static int ST_PAUSE = 4;
	// Looper variables
	public boolean running;
	// Physics
	private ArrayList<Brick> bricks;
	/**
	 * Pooled balls from BallPool. A lost ball stays in the list and is only flagged inactive: the
	 * update passes skip inactive entries, while drawEntities draws them all.
	 */
	private ArrayList<Ball> balls;
	private World world;
	private Border border;
	private BarrierPool enginePool;
	/**
	 * The one-paddle list from BarrierPool(1, …). clampPaddle, stickBallsToPaddle,
	 * keepBallsInBounds, createMouseJoint and the ball launches all read paddles.get(0), so the
	 * list must never be empty.
	 */
	private ArrayList<Powerup> paddles;
	private BallPool ballPool;
	/**
	 * The falling bonuses from BlockRow. steerBalls and keepBallsInBounds act on these, and
	 * spawnBall hands them out in shuffled list order, indexed by creatingBricks.
	 */
	private ArrayList<Bonus> effectSprites;
	private PaddleSpawner bulletPool;
	/**
	 * Pooled bars from PaddleSpawner(20), launched by fireAmmo. Touching a brick or the border
	 * flags a bar inactive.
	 */
	private ArrayList<Paddle> bullets;
	/**
	 * One-shot request flags. applyBallSize and applyPaddleGrowth each serve at most one flag per
	 * frame through an else-if chain, so a lower-priority flag set in the same frame waits for a
	 * later frame.
	 */
	private boolean applyEffectNormal;
	private boolean applyEffectGrowPlatform;
	private boolean applyEffectBarrier;
	/**
	 * Seconds spent in fire mode. updateFire ends the mode once this passes fireBallDuration (8
	 * s), and each new type 10 bonus sets it back to 0.
	 */
	private float fireBallTimer;
	/**
	 * Seconds the floor has been raised by a type 12 bonus; checkFloorRaise lowers the floor after
	 * 10 s.
	 */
	private float breakBlockTimer;
	/**
	 * Set by every fourth ordinary brick break and cleared by spawnBall on the next play pass.
	 */
	private boolean creatingBall;
	/**
	 * How many bonuses of the current shuffle have been handed out or skipped. spawnBall uses it
	 * modulo the list size and resets it to 0 at a full cycle.
	 */
	private int creatingBricks;
	/**
	 * Becomes true after the first full pass through the shuffled bonuses. From then on spawnBall
	 * skips type 7, so a type 7 bonus can only come out during a round's first pass.
	 */
	private boolean bonusesCycled;
	/**
	 * Lets checkLoseBalls run its clean-up once per loss; loseLife sets it back to true when its
	 * one-second wait ends.
	 */
	private boolean isBallsFallen;
	private boolean menuPanelHidePending;
	/**
	 * At most one touch joint exists. It is created on touch down when null, given drag points and
	 * cleared on touch up.
	 */
	private MouseJoint mj;
	/**
	 * Timer and flag for the level type 2 step-down in updatePaddles.
	 */
	private float gameCount;
	private boolean gameChase;
	/**
	 * False from the start of a round or a new life until the first touch up. While false,
	 * stickBallsToPaddle holds active balls on the paddle, applyBallSpeed does nothing and paddle
	 * hits make no sparks.
	 */
	private boolean isTouched;
	public boolean levelChanged;
	private boolean applyEffectLarger;
	private boolean applyEffectShrinkPlatform;
	/**
	 * Set by a type 6 bonus; launchExtraBallIfPending launches a pair from the paddle later in
	 * updatePlaying.
	 */
	private boolean extraBallPending;
	/**
	 * While true, a ball destroys any brick in one hit (hitBrick), and balls are drawn with atlas
	 * region 8 instead of 7.
	 */
	private boolean fireBallMode;
	/**
	 * Set by a type 12 bonus; while true, floorRaisedPaddles holds the floor raised every frame.
	 */
	private boolean dropMode;
	private BrickLayout brickLayout;
	private BlockRow blockRow;
	private BoxBody ground;
	// Appearance
	private SpriteActor backgroundSprite;
	private Texture sheetImage;
	/**
	 * Counts up once the brick list is empty; the win popup shows after 0.5 s.
	 */
	private float winTimer;
	private boolean allBallsLost;
	/**
	 * Counts up while every ball is inactive. After 1 s, loseLife either spends a life or ends the
	 * game.
	 */
	private float loseTimer;
	private float bulletTimer;
	private boolean bulletFireMode;
	private float bulletFireTimer;
	private boolean applyEffectShrink;
	float particleMaxDepth;
	public float ballDiameter;
	public ArrayList<com.badlogic.gdx.graphics.g2d.i> brickRegions;
	public float blockThickness;
	public Sparks particles;
	private final int levelBalls;
	private final int maxDepth;
	/**
	 * Lives beyond the current ball, so starting at 2 gives three balls. The game ends when this
	 * is 0 as the loss timer runs out. The decrement then leaves -1, which updateLives shows as
	 * "000".
	 */
	private int playerLives;
	int particleCount;
	float ballRadius;
	public float particleSpread;
	int particleSystems;
	boolean isSoundOn;
	/**
	 * One of the ST_ values or -1; the touch handlers act only in ST_PLAY.
	 */
	public int state;
	Random random;
	private int levelNumber;
	public int score;
	float transitionWidth;
	int particlePositionIterations;
	float particleGravity;
	boolean fireBalling;
	float scoreValue;
	int particleDrawIndex;
	/**
	 * Points: 15 for breaking a type 1 brick, 10 for hitting a type 2, 5 for hitting a type 3, and
	 * fireScore (12) for any brick destroyed in fire mode.
	 */
	private final int breakScore;
	private final int hardHitScore;
	private final int hardestHitScore;
	private final int fireScore;
	float particleCutoff;
	private Vector2 gravity;
	private String[] backgroundFiles;
	private ArrayList<TargetSprite> cloudSprites;
	ArrayList<FadingSprite> trails;
	ArrayList<MovingSprite> particleSprites;
	int frameDelay;
	TextureRegion[] themes;
	int brickTotal;
	private float fireBallDuration;
	/**
	 * Shared scratch vector, reused by steerBalls, spawnBall, redirectBall and deflectBall. None
	 * of them keeps its value across calls.
	 */
	Vector2 tempVec;
	/**
	 * Length of the vector that redirectBall and deflectBall give a ball. It is 5.15 by default, 7
	 * after bonus type 1 or 9, and 4 after type 8. It returns to 5.15 at each round and each new
	 * life.
	 */
	private double speedMod;
	private int breakCount;
	/**
	 * Attached to every damage tween by damageBrick.
	 */
	a.a.e tweenCallback;
	public BrickGame game;
	/**
	 * Equals 0.1 × playHeight. It is the HUD board's height in world units and the top margin
	 * above which bonuses are turned back down.
	 */
	private float physicsX;
	/**
	 * Equals 0.2 × playHeight. It is twice the floor's height, the base of the lower padding of
	 * the brick area, and the value passed to releaseBarrier.
	 */
	private float physicsXEnd;
	/**
	 * 0.15 of this value pads the brick area at both ends in rebuildBricks.
	 */
	private float physicsYStart;
	private LayoutLoader hudLoader;
	public b_2 root;
	/**
	 * The scaled HUD board's height converted back to world units; the border and the top of the
	 * brick area sit below it.
	 */
	private float physicsY;
	private TextActor hudLives;
	private TextActor hudScore;
	/**
	 * Equals playHeight minus the HUD height. initWorld uses it for the border's height and
	 * centre.
	 */
	float borderHeight;
	private PausePopup popupPause;
	private LosePopup popupLose;
	private WinPopup popupWin;
	private Color particleColor;
	private Color particleColor2;
	private com.badlogic.gdx.physics.box2d.b tmpDef;
	private Animation animation;
	
	public GameScreen(BrickGame game){
		levelBalls = 5;
		maxDepth = 5;
		// Lives
		playerLives = 2;
		// Particle engine
		particleCount = 512;
		ballRadius = 0.05f;
		particleSpread = 0.125f;
		particleSystems = 0;
		isSoundOn = false;
		state = -1;
		random = new Random();
		levelNumber = 1;
		score = 0;
		transitionWidth = 0.0f;
		particlePositionIterations = 0;
		particleGravity = 0.0f;
		fireBalling = false;
		scoreValue = 0.0f;
		particleDrawIndex = 0;
		// Score values
		breakScore = 15;
		hardHitScore = 10;
		hardestHitScore = 5;
		fireScore = 12;
		particleCutoff = 0.6f;
		gravity = new Vector2(0.0f, -2.0f);
		backgroundFiles = new String[]{"1.jpg", "2.jpg", "3.jpg"};
		cloudSprites = new ArrayList<TargetSprite>();
		trails = new ArrayList<FadingSprite>();
		particleSprites = new ArrayList<MovingSprite>();
		// Animation sprites
		frameDelay = 9;
		// themes holds frameDelay (9) animation frames, which loadAnimation fills. frameDelay also
		// divides particleCutoff to give the frame time: 0.6 / 9 ≈ 0.067 s, so nine frames last
		// the 0.6 s after which updateSparks retires a spark.
		themes = new TextureRegion[frameDelay];
		brickTotal = 0;
		fireBallDuration = 8.0f;
		// Scratch vector for a velocity's angle and length
		tempVec = new Vector2();
		speedMod = 0.0;
		breakCount = 0;
		// tween
		this.tweenCallback = new a.a.e() {
			@Override
			public void a(int type, a.a.a_2<?> source) {
				((SpriteActor)source.f()).setScale(1.0f);
				((SpriteActor)source.f()).setVisible(false);
			}
		};
		
		this.game = game;
		state = ST_PLAY;
		float playHeight = game.playHeight;
		// Worked example with playHeight 10: physicsX is 1 and physicsXEnd is 2. physicsYStart
		// still holds its default 0.0 when read on the next line, so it becomes 10 − 0 − 2 = 8,
		// i.e. 0.8 × playHeight.
		physicsX = 0.1f*playHeight;
		physicsXEnd = 0.2f*playHeight;
		physicsYStart = playHeight-physicsYStart-physicsXEnd;
		
		this.game = game;
		state = ST_PLAY;
		hudLoader = new LayoutLoader(Gdx.graphics.a(), Gdx.graphics.b(), game.font, game.assets.gameAtlas.rects);
		root = hudLoader.load("gamescreen.xml");
		// The board stays hidden until show runs with running set.
		setBoardVisible(Boolean.valueOf(false));
		
		GroupActor board = ((GroupActor)root);
		
		// The HUD board's height in pixels is the top margin physicsX scaled by pixelsPerUnit.
		// scaleToFit scales the whole root by this value over root.m().
		float boardHeight = physicsX*BrickGame.pixelsPerUnit;
		
		scaleToFit(boardHeight);
		
		float x = game.worldWidth/2.0f*BrickGame.pixelsPerUnit;
		// Centres the board horizontally and puts its centre half a board below the top of the
		// play area, so it fills the top physicsX band.
		float y = game.playHeight*BrickGame.pixelsPerUnit-boardHeight/2.0f;
		
		board.setCenterPosition(x, y);
		
		game.background.b(root);
		
		physicsY = BrickGame.unitsPerPixel*boardHeight;
		
		// The lives and score text are looked up by layout ids 703 and 705. The casts rely on
		// gamescreen.xml defining these ids as text actors.
		hudLives = (TextActor)hudLoader.actorsById.get(703);
		hudScore = (TextActor)hudLoader.actorsById.get(705);
		
		// Computed before initWorld below, which reads it for the border.
		borderHeight = game.playHeight-physicsY;
		
		// Load pause popup
		popupPause = new PausePopup(game);
		
		// Load finish popup
		popupLose = new LosePopup(game);
		
		// Load win popup
		popupWin = new WinPopup(game);
		
		speedMod = 5.15f;
		
		// Setup world
		initWorld();
		// Setup engine
		initPaddles();
		// Setup the ground body
		createGround();
		// Setup settings
		initSettings();
		// Colors
		particleColor = new Color(112.0f / 255f, 112.0f / 255f, 112.0f / 255f, 1.0f);
		particleColor2 = new Color(0.0f, 202.0f / 255f, 202.0f / 255f, 1.0f);
		tmpDef = new com.badlogic.gdx.physics.box2d.b();
		animation = new Animation(particleCutoff/frameDelay, themes);
		initSparks();
		initFadingSprites();
		initParticles();
	}
	
	/**
	 * Scatters 50 cloud sprites over the whole world, each 0.2 to 0.4 wide and falling at 0.08 to
	 * 0.35 units per second. Example: a first random draw of 0.5 gives size 0.3 and keeps x
	 * between 0.15 and worldWidth − 0.15.
	 */
	private void initParticles(){
		final float minSize = 0.2f;
		final float maxSize = 0.4f;
		final int total = 50;
		
		for (int i = 0; i<total; i++){
			float size = random.nextFloat()*(maxSize-minSize) + minSize;
			float minX = size/2.0f;
			float maxX = game.worldWidth - size/2.0f;
			float height = GameUtils.divide(size, 1.0f);
			float x = minX + (maxX-minX) * random.nextFloat();
			float y = random.nextFloat() * game.worldHeight;
			
			TargetSprite c = new TargetSprite(x, y, size, height);
			c.velocity.y = -(random.nextFloat() * (0.35f - 0.08f) + 0.08f);
			cloudSprites.add(c);
		}
	}
	
	/**
	 * A single full-world flash sprite. spawnFireworks restarts it, so only one flash can play at
	 * a time.
	 */
	private void initFadingSprites(){
		FadingSprite fadingSprite = new FadingSprite(0.0f, 0.0f, game.worldWidth, game.worldHeight);
		trails.add(fadingSprite);
	}
	
	/**
	 * Thirty inactive spark sprites. spawnSparks activates the first free one; when all thirty are
	 * busy, a hit shows no spark.
	 */
	private void initSparks(){
		final int total = 30;
		
		for (int i = 0; i<total; i++){
			MovingSprite sprite = new MovingSprite(0.0f, 0.0f, 0.0f, 0.0f);
			particleSprites.add(sprite);
		}
	}
	
	private void loadAnimation(){
		if (sheetImage != null){
			sheetImage.c();
			sheetImage = null;
		}
	
		final int w = 256;
		final int h = 64;
		final int xs = 4;
		final int ys = 3;
		
		sheetImage = new Texture(Gdx.files.b("anim.png"), Pixmap.Format.RGBA8888, true);
		sheetImage.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
		
		// Integer arithmetic. If sheetImage.e() returns 256, scaledWidth is 1, and each frame is
		// 256 / 1 / 4 = 64 wide and 64 / 1 = 64 tall. Frames then start at x 0, 64, 128 and 192 on
		// rows 0, 64 and 128.
		final int scaledWidth = (w / sheetImage.e());
		final int xSize = (w / scaledWidth) / xs;
		final int ySize = h / scaledWidth;
		int indexY = 0;
		int frameIndex = 0;
		
		for (int j = 0; j < ys; j++){
			int indexX = 0;
			
			for (int i = 0; i < xs; i++){
				TextureRegion frame = new TextureRegion(sheetImage, indexX, indexY, xSize, ySize);
				themes[frameIndex] = frame;
				
				// Stops both loops once all frames are cut
				if (frameDelay == (frameIndex + 1)){
					// The 4 × 3 grid has 12 cells but themes has 9 slots, so cutting stops after
					// the ninth. Using MAX_VALUE − 1 lets the following i++ and j++ reach
					// MAX_VALUE without overflow and fail both loop tests.
					j = i = Integer.MAX_VALUE - 1;
				}
				
				indexX += xSize;
				frameIndex++;
			}
			
			indexY += ySize;
		}
	}
	
	public void loadBackground(int i){
		if (backgroundSprite != null){
			backgroundSprite.getRegion().e().c();
		}

		// Index is level type - 1, so types 1–3 pick entries 0–2 of backgroundFiles.
		Texture tex = new Texture(Gdx.files.b(backgroundFiles[i]), Pixmap.Format.RGB565, false);
		
		// The sprite spans the whole world, centred on its midpoint. An index outside 0–2 has
		// already thrown ArrayIndexOutOfBoundsException on the file lookup above.
		float width = game.worldWidth;
		float height = game.worldHeight;
		
		backgroundSprite = new SpriteActor(
				game.worldWidth/2.0f,
				game.worldHeight/2.0f,
				width,
				height);

		backgroundSprite.setRegion(new TextureRegion(tex));
	}
	
	private void scaleToFit(float width){
		float scale = width/root.m();
		root.g(scale);
	}
	
	private void createGround(){
		// Create the floor
		float width = game.worldWidth;
		// The floor is physicsXEnd / 2 tall. Centred at −height/2, its top edge sits at y = 0;
		// floorRaisedPaddles moves it to +height/2 so it covers 0 to height. Example: physicsXEnd
		// 2 gives height 1, centre −0.5 when lowered and 0.5 when raised.
		float height = physicsXEnd/2.0f;
		float x = game.worldWidth/2.0f;
		float y = -height/2.0f;
		ground = new BoxBody(BodyDef.BodyType.StaticBody, new Vector2(x, y), new Vector2(width, height), game.assets.gameAtlas.getRegion(33), world);
		ground.body.a(ground);
		
		// Fixture 0's filter is read, changed and written back. Together with the filters on the
		// walls, paddles and balls, these values decide which bodies touch, so change them
		// together.
		Filter floorFilter = ground.body.f().a(0).a();
		floorFilter.a = 16;
		floorFilter.b = 18;
		ground.body.f().a(0).a(floorFilter);
	}
	
	private void initPaddles(){
		// Builds the pools on the world: one paddle, the bonus row, 10 balls and 20 bars. The
		// returned lists are kept and read every frame, while bricks is fetched again by each
		// rebuild.
		enginePool = new BarrierPool(1, world, this.game);
		paddles = enginePool.getBarriers();
		brickLayout = new BrickLayout(this.game, world);
		blockRow = new BlockRow(this.game);
		blockRow.buildRow(world);
		effectSprites = blockRow.getBlocks();
		ballPool = new BallPool(10, world, this.game);
		balls = ballPool.getBalls();
		bulletPool = new PaddleSpawner(20, world, this.game);
		bullets = bulletPool.getBars();
	}
	
	private void initWorld(){
		// Gravity is zero. The border encloses the area below the HUD, blockThickness thick and
		// centred at half of borderHeight. Every border fixture gets the same two values and the
		// same filter.
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		world = new World(gravity, false);
		world.a(this);
		
		blockThickness = 0.1f;
		
		float height = borderHeight;
		float x = game.worldWidth/2.0f;
		Vector2 center = new Vector2(x, height/2.0f);
		border = new Border(world, game.worldWidth, height, blockThickness, blockThickness, center, game.assets.gameAtlas.getRegion(34));
		
		for (int i = 0; i < border.body.f().size; i++){
			border.body.f().a(i).b(1.0f);
			border.body.f().a(i).a(0.0f);
			
			Filter wallFilter = border.body.f().a(i).a();
			wallFilter.a = 64;
			wallFilter.b = 19;
			border.body.f().a(i).a(wallFilter);
		}
	}
	
	private void initSettings(){
		// ballDiameter and particleSpread both become 2 × 1/12 ≈ 0.167. Sparks is built with 512
		// and the heights worldHeight / 10 and / 5, and gravity.y is set to minus its maxSpeed.
		ballRadius = 1/12f;
		particleMaxDepth = 1/12f;
		ballDiameter = particleSpread = particleMaxDepth*2.0f;
		
		particles = new Sparks(particleCount, game.worldHeight / 10.0f, game.worldHeight / 5.0f);
		gravity.y = -particles.maxSpeed;
	}

	/**
	 * Resets one round of the current level. rebuildBricks must run before any pass reads bricks.
	 * clearBlocksAll must flag every ball inactive before respawnBall, which only launches when it
	 * finds an inactive ball. Score and lives are left alone; resetScore clears them.
	 */
	public void startRound(){
		particles.maxSpeed = game.worldHeight / 10.0f;
		
		// Puts the floor back in its lowered spot in case a type 12 bonus left it raised.
		ground.body.a(new Vector2(ground.body.a().x, -ground.height / 2.0f), 0.0f);
		dropMode = false;
		breakBlockTimer = 0.0f;
		loseTimer = 0.0f;
		gameCount = 0.0f;
		gameChase = false;
		isTouched = false;
		breakCount = 0;
		fireBallMode = false;
		fireBallTimer = 0.0f;
		clearPowerUps();
		rebuildBricks();
		clearBlocks();
		clearBlocksAll();
		respawnBall();
		
		// Paddle
		applyEffectNormal = true;
		applyEffectBarrier = true;
		extraBallPending = false;
		isSoundOn = false;
		popupWin.reset();
		state = ST_PLAY;
		speedMod = 5.15f;
		bulletFireMode = false;
		// A fresh bonus order for this round; creatingBricks and bonusesCycled below restart the
		// cycle.
		Collections.shuffle(effectSprites);
		
		bonusesCycled = false;
		creatingBricks = 0;
		
		// Particles
		deactivateParticles();
		// Arms the one-time clean-up in checkLoseBalls for the first loss of the round.
		isBallsFallen = true;
	}
	
	/**
	 * Retires every spark mid-animation and rewinds its stateTime.
	 */
	private void deactivateParticles(){
		int length = particleSprites.size();
		
		for (int i = 0; i < length; i++){
			MovingSprite sprite = particleSprites.get(i);
			if (sprite.isActive()){
				sprite.stateTime = 0.0f;
				sprite.setActive(false);
			}
		}
	}
	
	/**
	 * Takes bars and balls out of play without launching a new ball; the win and loss handling
	 * call it.
	 */
	public void resetBall(){
		clearBlocks();
		clearBlocksAll();
	}
	
	private void clearBlocks(){
		// Flags every bar inactive, then calls bulletPool.parkBars once for the whole set.
		int size = bullets.size();
		
		for (int i = 0; i<size; i++){
			bullets.get(i).inactive = true;
		}
		
		bulletPool.parkBars();
	}
	
	private void clearPowerUps(){
		// Only bonuses that spawnBall has handed out are flagged; unspawned ones keep their state.
		int size = effectSprites.size();
		for (int i = 0; i < size; i++){
			Bonus powerUp = effectSprites.get(i);
			
			if (powerUp.spawned){
				powerUp.inactive = true;
			}
		}
		
		blockRow.parkBlocks();
	}
	
	private void rebuildBricks(){
		// attachPaddle runs first so an inactive paddle is released and joined to the border
		// before the round begins.
		attachPaddle();
		brickLayout.removeAll();
		final float padding = physicsYStart*0.15f;
		
		// Worked example with playHeight 10, physicsY 1 and physicsYStart 8: padding is 1.2, so
		// the bricks lie between y 7.8 and 3.2, and x runs from 0.25 to worldWidth − 0.5.
		float rayStart = this.game.playHeight - physicsY - padding;
		float rayEnd = this.physicsXEnd + padding;
		
		float x0 = 0.5f/2.0f;
		float x1 = this.game.worldWidth - 0.5f;
		
		final int boardRadius = 20;
		final int raySegments = 11;

		int brickLevel = game.levelBuilder.getCurrentLevel();
			
		brickLayout.buildLayout(game, levelNumber, rayStart, rayEnd, x0, x1, boardRadius, raySegments, brickLevel, world);
		
		bricks = brickLayout.getBricks();
		// brickTotal is the starting count; checkWin waits for bricks to become empty.
		brickTotal = bricks.size();
	}
	
	public void update(float delta){
		if (running){
			updateFrame(delta);
		}
	}
	
	private void updateFrame(float delta){
		// Only the ST_ case picks per-state work. Particles, HUD text, sparks, the flash and
		// clouds update in every state, including -1.
		switch (state) {
		case ST_PLAY: 
			updatePlaying(delta);
			break;
			
		case ST_WIN:
			popupWin.update(delta);
			break;
			
		case ST_LOSE:
			popupLose.update(delta);
			break;
			
		case ST_PAUSE:
			popupPause.update(delta);
			break;
		}
		
		particles.update(delta);
		
		// The player info
		updateLives();
		
		// Visual FX
		updateSparks(delta);
		updateFadingSprites(delta);
		updateTargetMotion(delta);
		updateParticles();
	}
	
	/**
	 * Lets the 50 clouds fall forever by moving any that drop out of view back above the top.
	 */
	private void updateParticles(){
		final int size = cloudSprites.size();
		
		for (int i = 0; i < size; i++){
			TargetSprite sprite = cloudSprites.get(i);
			
			// Wrap clouds that left the bottom back to the top
			if (sprite.position.y < -sprite.getHeight()/2.0f){
				// Example: a cloud 0.3 tall wraps once y < −0.15 and restarts at worldHeight +
				// 0.15, just out of view.
				sprite.setPosition(sprite.position.x, game.worldHeight + sprite.getHeight()/2.0f);
			}
		}
	}
	
	/**
	 * Moves each cloud by its velocity: at −0.2 units per second and a delta of 0.016, that is
	 * 0.0032 units per frame.
	 */
	private void updateTargetMotion(float delta){
		final int size = cloudSprites.size();
		
		for (int i = 0; i < size; i++){
			TargetSprite sprite = cloudSprites.get(i);
			sprite.setPosition(sprite.position.x, sprite.position.y + sprite.velocity.y * delta);
		}
	}
	
	private void updateFadingSprites(float delta){
		final int size = trails.size();
		
		for (int i = 0; i < size; i++){
			FadingSprite sprite = trails.get(i);
			
			if (sprite.isActive()){
				sprite.update(delta);
			}
		}
	}
	
	/**
	 * A spark's stateTime is advanced in drawEntities during render, not here. A spark therefore
	 * retires only once rendered time reaches particleCutoff (0.6 s).
	 */
	private void updateSparks(float delta){
		final int size = particleSprites.size();
		
		for (int i = 0; i < size; i++){
			MovingSprite sprite = particleSprites.get(i);
			
			if (sprite.isActive()){
				if (sprite.stateTime >= particleCutoff){
					sprite.setActive(false);
				}
			}
		}
	}
	
	private void updateLives(){
		// Both HUD numbers are refreshed every frame in every state.
		hudScore.setText("" + score);
		
		if (playerLives < 0){
			hudLives.setText("000");
		}
		else{
			hudLives.setText("" + playerLives);
		}
	}
	
	private void updatePlaying(float delta){
		// The world steps first. The contact callbacks only set flags, counters and score, and the
		// passes after the step act on them. spawnBall runs before removeDestroyed, so the brick
		// that earned a bonus is still in the list to give its position. Each park call follows
		// the pass that flags its objects.
		hideMenuPanelIfPending(delta);
		stepWorld(delta);
		updateBallSpeedLive();
		updateFire(delta);
		steerBalls();
		clampPaddle();
		attachPaddle();
		stickBallsToPaddle();
		updatePaddles(delta);
		dropBallsAtFloor();
		spawnBall();
		brickLayout.removeDestroyed();
		ballPool.parkBalls();
		applyBallSpeed();
		updateWinLose(delta);
		keepBallsInBounds();
		blockRow.parkBlocks();
		fireAmmo(delta);
		bulletPool.parkBars();
		updateRapidFire(delta);
		applyBallSize();
		applyPaddleGrowth();
		launchExtraBallIfPending();
		floorRaisedPaddles();
		checkFloorRaise(delta);
	}
	
	private void hideMenuPanelIfPending(float delta){
		// Runs once after show sets the flag.
		if (menuPanelHidePending){
			game.menuScreen.panel.a(false);
			menuPanelHidePending = false;
		}
	}
	
	private void checkFloorRaise(float delta){
		// Ten seconds after the last type 12 pickup, the floor goes back to its lowered spot and
		// dropMode ends. This runs after floorRaisedPaddles, so on that last frame the floor is
		// raised and then lowered.
		if (dropMode){
			breakBlockTimer += delta;
			
			if (breakBlockTimer > 10.0f){
				ground.body.a(new Vector2(ground.body.a().x, -ground.height / 2.0f), 0.0f);
				breakBlockTimer = 0.0f;
				dropMode = false;
			}
		}
	}
	
	private void floorRaisedPaddles(){
		// While dropMode is on, the floor is placed at +height/2 every frame.
		if (dropMode){
			ground.body.a(new Vector2(ground.body.a().x, ground.height / 2.0f), 0.0f);
		}
	}
	
	private void updateFire(float delta){
		// Ends fire mode fireBallDuration (8 s) after the last type 10 pickup and passes false to
		// every brick's fixture.
		if (fireBallMode){
			fireBallTimer += delta;
			
			if (fireBallTimer > fireBallDuration){
				fireBallMode = false;
				fireBallTimer = 0.0f;
				setBrickSensors(false);
			}
		}
	}
	
	private void updateBallSpeedLive(){
		// Passes true to fixture 0 of every brick on every fire-mode frame, not only when the mode
		// starts.
		if (fireBallMode){
			setBrickSensors(true);
		}
	}
	
	private void setBrickSensors(boolean state){
		int size = bricks.size();
		for (int i = 0; i<size; i++){
			Brick brick = bricks.get(i);
			brick.body.f().a(0).a(state);
		}
	}
	
	private void steerBalls(){
		// Acts on bonuses. Their direction, in degrees from tempVec.b(), is kept out of the
		// 160–200 band around 180 and rebuilt with tempVec.a(). For example, 170 becomes 160 and
		// 185 becomes 200. Directions near 0 are left alone.
		int size = effectSprites.size();
		
		for (int i = 0; i < size; i++){
			Bonus bonus = effectSprites.get(i);
			
			if (!bonus.inactive){
				tempVec.a(bonus.body.d().x, bonus.body.d().y);
				float angle = tempVec.b();
				
				// Avoid nearly horizontal movement
				if (angle > 160.0f && angle < 180.0f){
					angle = 160.0f;
				}
				else if (angle >= 180.0f && angle < 200.0f){
					angle = 200.0f;
				}
				
				double px = Math.cos(Math.toRadians(angle)) * tempVec.a();
				double py = Math.sin(Math.toRadians(angle)) * tempVec.a();
				bonus.body.a(new Vector2((float)px, (float)py));
			}
		}
	}
	
	private void launchExtraBallIfPending(){
		if (extraBallPending){
			keepFirstBallSize();
			// keepFirstBallSize raises a size flag, but applyBallSize ran earlier this frame.
			// On the next frame all active balls, the new one included, take the first active
			// ball's size.
			ballPool.launchPair(paddles.get(0));
			extraBallPending = false;
		}
	}
	
	// Keeps the size of the first active ball for the new ball
	private void keepFirstBallSize(){
		// Only the first active ball is inspected, because the break ends the loop after it. Its
		// size is compared exactly with 0.35, 0.3 and 0.25. A size matching none of them, or no
		// active ball at all, falls back to the normal-size flag.
		boolean processed = false;
		int size = balls.size();
		
		for (int i = 0; i < size; i++){
			Ball ball = balls.get(i);
			
			if (ball.inactive){
				continue;
			}
			else if (ball.size == 0.35f){
				processed = true;
				applyEffectLarger = true;
			}
			else if (ball.size == 0.3f){
				processed = true;
				applyEffectNormal = true;
			}
			else if (ball.size == 0.25f){
				processed = true;
				applyEffectShrink = true;
			}
			
			break;
		}
		
		if (!processed){
			applyEffectNormal = true;
		}
	}
	
	private void applyPaddleGrowth(){
		// Grow beats shrink, and shrink beats the 1.5 reset, one per frame. A grow and a shrink
		// picked up in the same frame are applied over two frames.
		if (applyEffectGrowPlatform){
			growPaddles();
			applyEffectGrowPlatform = false;
		}
		else if (applyEffectShrinkPlatform){
			shrinkPaddles();
			applyEffectShrinkPlatform = false;
		}
		else if (applyEffectBarrier){
			setPaddlesLarge();
			applyEffectBarrier = false;
		}
	}
	
	private void setPaddlesLarge(){
		// Rebuilds every active paddle's fixture at width 1.5. The height is derived through
		// GameUtils.divide from 1.5 and the width-to-height ratio of atlas rect 9. The same two
		// fixture values and filter as grow and shrink are then reapplied.
		int len = paddles.size();
		
		for (int i = 0; i < len; i++){
			Powerup bat = paddles.get(i);
			
			if (!bat.inactive){
				bat.removeFixture();
				bat.createFixture(1.5f, GameUtils.divide(1.5f, this.game.assets.gameAtlas.getRect(9).width/this.game.assets.gameAtlas.getRect(9).height));
			
				bat.body.f().a(0).b(1.0f);
				bat.body.f().a(0).a(0.0f);
				
				Filter blockFilter = bat.body.f().a(0).a();
				blockFilter.a = 4;
				blockFilter.b = 146;
				bat.body.f().a(0).a(blockFilter);
			}
		}
	}
	
	private void shrinkPaddles(){
		// Each shrink takes 0.33 off bat.width and never builds the fixture narrower than 1.0: 1.5
		// becomes 1.17, and any width under 1.0 gets a 1.0 fixture.
		int len = paddles.size();
		
		for (int i = 0; i < len; i++){
			Powerup bat = paddles.get(i);
			
			if (!bat.inactive){
				bat.width -= 0.33f;
				bat.removeFixture();
				
				float value = bat.width;
				
				if (value < 1.0f){
					value = 1.0f;
				}
				
				bat.createFixture(value, GameUtils.divide(value, this.game.assets.gameAtlas.getRect(9).width/this.game.assets.gameAtlas.getRect(9).height));
				
				bat.body.f().a(0).b(1.0f);
				bat.body.f().a(0).a(0.0f);
				
				Filter blockFilter = bat.body.f().a(0).a();
				blockFilter.a = 4;
				blockFilter.b = 146;
				bat.body.f().a(0).a(blockFilter);
			}
		}
	}
		
	private void growPaddles(){
		// Each grow adds 0.33 and caps the fixture at 2.0: 1.5 becomes 1.83 and then 2.16, which
		// is built as 2.0.
		int len = paddles.size();
		
		for (int i = 0; i < len; i++){
			Powerup bat = paddles.get(i);
			
			if (!bat.inactive){
				bat.width += 0.33f;
				bat.removeFixture();
				
				float value = bat.width;
				
				if (value > 2.0f){
					value = 2.0f;
				}
				
				bat.createFixture(value, GameUtils.divide(value, this.game.assets.gameAtlas.getRect(9).width/this.game.assets.gameAtlas.getRect(9).height));
				
				bat.body.f().a(0).b(1.0f);
				bat.body.f().a(0).a(0.0f);
				
				Filter blockFilter = bat.body.f().a(0).a();
				blockFilter.a = 4;
				blockFilter.b = 146;
				bat.body.f().a(0).a(blockFilter);
			}
		}
	}
	
	private void applyBallSize(){
		// Larger beats smaller, and smaller beats normal, one per frame. Type 9 also requests a
		// paddle shrink, which applyPaddleGrowth serves in the same frame.
		if (applyEffectLarger){
			setBallsLarge();
			applyEffectLarger = false;
		}
		else if (applyEffectShrink){
			setBallsSmall();
			applyEffectShrink = false;
		}
		else if (applyEffectNormal){
			setBallsNormal();
			applyEffectNormal = false;
		}
	}

	private void setBallsNormal(){
		int len = balls.size();
		
		for (int i = 0; i < len; i++){
			Ball ball = balls.get(i);
			
			if (!ball.inactive){
				ball.removeFixture();
				// Fixture 0.15 is half of the 0.3 size that keepFirstBallSize treats as normal.
				// Large (0.175) and small (0.125) follow the same halving.
				ball.createFixture(0.15f);
				
				ball.body.f().a(0).b(1.0f);
				ball.body.f().a(0).a(0.0f);
				
				ball.body.a(true);
				
				Filter filter = ball.body.f().a(0).a();
				filter.c = -2;
				filter.a = 18;
				filter.b = 92;
				ball.body.f().a(0).a(filter);
			}
		}
	}
	
	private void setBallsSmall(){
		// Same rebuild as setBallsNormal with fixture 0.125. The fixture values, the true call and
		// the filter are identical in the three size methods, so a change to one belongs in all
		// three.
		int len = balls.size();
		
		for (int i = 0; i < len; i++){
			Ball ball = balls.get(i);
			
			if (!ball.inactive){
				ball.removeFixture();
				ball.createFixture(0.125f);
				
				ball.body.f().a(0).b(1.0f);
				ball.body.f().a(0).a(0.0f);
				
				ball.body.a(true);

				Filter filter = ball.body.f().a(0).a();
				filter.c = -2;
				filter.a = 18;
				filter.b = 92;
				ball.body.f().a(0).a(filter);
			}
		}
	}
	
	private void setBallsLarge(){
		// Same rebuild as setBallsNormal with fixture 0.175.
		int len = balls.size();
		
		for (int i = 0; i < len; i++){
			Ball ball = balls.get(i);
			
			if (!ball.inactive){
				ball.removeFixture();
				ball.createFixture(0.175f);
				
				ball.body.f().a(0).b(1.0f);
				ball.body.f().a(0).a(0.0f);
				
				ball.body.a(true);

				Filter filter = ball.body.f().a(0).a();
				filter.c = -2;
				filter.a = 18;
				filter.b = 92;
				ball.body.f().a(0).a(filter);
			}
		}
	}
	
	private void updateRapidFire(float delta){
		// Rapid fire ends 5 s after the last type 11 pickup; fireAmmo reads the same flag.
		if (bulletFireMode){
			bulletFireTimer += delta;
			
			if (bulletFireTimer > 5.0f){
				bulletFireMode = false;
				bulletFireTimer = 0.0f;
			}
		}
	}
	
	private void fireAmmo(float delta){
		// bulletTimer is shared by all active paddles and grows once per paddle per frame. With
		// one paddle at 60 frames a second, launchBars and the ammo sound run about every 19th
		// frame (19 × 1/60 ≈ 0.317 s > 0.3).
		if (bulletFireMode){
			final int len = paddles.size();
			
			for (int i = 0; i < len; i++){
				Powerup paddle = paddles.get(i);
				
				if (paddle.inactive){
					continue;
				}
				else{
					bulletTimer += delta;
					
					if (bulletTimer > 0.3f){
						bulletPool.launchBars(paddle);
						bulletTimer = 0.0f;
						this.game.soundManager.play("sound/ammo.mp3");
					}
				}
			}
		}
	}
	
	private void keepBallsInBounds(){
		// Acts on bonuses. At a side wall the horizontal part is forced to point back inwards via
		// its absolute value. Below the paddle's bottom edge minus half a bonus, the bonus is
		// flagged inactive. Above the HUD margin, the vertical part is forced downwards.
		final int len = effectSprites.size();
		
		Powerup mainPaddle = paddles.get(0);
		
		for (int i = 0; i < len; i++){
			Bonus b = effectSprites.get(i);
			
			if (b.inactive){
				continue;
			}
			
			if (b.body.a().x > game.worldWidth - b.width / 2.0f){
				Vector2 v = b.body.d();
				b.body.a(new Vector2(-Math.abs(v.x), v.y));
			}
			else if (b.body.a().x < b.width / 2.0f){
				Vector2 v = b.body.d();
				b.body.a(new Vector2(Math.abs(v.x), v.y));
			}
			
			if (b.body.a().y < mainPaddle.body.a().y - mainPaddle.height / 2.0f - b.height / 2.0f){
				b.inactive = true;
			}
			else if (b.body.a().y > game.playHeight - physicsX - b.height / 2.0f){
				Vector2 v = b.body.d();
				b.body.a(new Vector2(v.x, -Math.abs(v.y)));
			}
		}
	}
	
	private void spawnBall(){
		// Hands out one bonus per request. It is placed at the first brick still flagged
		// spawnsBonus, in list order. Every broken ordinary brick is flagged but only every fourth
		// break requests a bonus, so flags pile up. If no brick is flagged, the bonus is still
		// marked active and spawned but not placed.
		if (creatingBall){
			creatingBall = false;
			
			int len = effectSprites.size();
			
			Bonus b = effectSprites.get(creatingBricks % len);
			
			// After the first full cycle, a type 7 bonus is skipped, but creatingBricks still
			// advances, so the request is used up with no bonus.
			if (bonusesCycled && b.type == 7){
				creatingBricks++;
				return;
			}
			
			b.inactive = false;
			b.spawned = true;
			
			int bl = bricks.size();
			
			for (int i = 0; i<bl; i++){
				Brick fb = bricks.get(i);
				
				if (fb.spawnsBonus){
					fb.spawnsBonus = false;
					b.body.a(BodyDef.BodyType.DynamicBody);
					b.body.a(new Vector2(fb.body.a().x, fb.body.a().y), 0.0f);
					
					int bs = balls.size();
					boolean positioned = false;
					
					// The bonus starts opposite to the first active ball
					for (int j = 0; j<bs; j++){
						Ball bkn = balls.get(j);
						
						if (bkn.inactive){
							continue;
						}
						
						tempVec.a(bkn.body.d().x, bkn.body.d().y);
						
						float mag = tempVec.a();
						final float angle = tempVec.b();
						final float minDis = 4.0f;
						final float maxDis = 7.0f;
						
						// Below length 4 or above 7, the vector is rescaled to that limit with
						// only the x part mirrored: a ball at (1, 1) gives (−2.83, 2.83). Between
						// the limits both parts are negated: (3, 4) gives (−3, −4). With no active
						// ball, the bonus gets (5, 5).
						if (mag < minDis){
							double px = -(Math.cos(Math.toRadians(angle)) * minDis);
							double py = Math.sin(Math.toRadians(angle)) * minDis;
							
							b.body.a(new Vector2((float)px, (float)py));
							positioned = true;
						}
						else if (mag > maxDis){
							double px = -(Math.cos(Math.toRadians(angle)) * maxDis);
							double py = Math.sin(Math.toRadians(angle)) * maxDis;
							
							b.body.a(new Vector2((float)px, (float)py));
							positioned = true;
						}
						else{
							b.body.a(new Vector2(-bkn.body.d().x, -bkn.body.d().y));
							positioned = true;
						}
						
						break;
					}
					
					if (!positioned){
						b.body.a(new Vector2(5.0f, 5.0f));
					}
					
					break;
				}
			}
			
			creatingBricks++;
		}
		
		// Once every bonus in the list has been handed out or skipped, the list is reshuffled and
		// the cycle restarts, with bonusesCycled true for the rest of the round.
		if (creatingBricks != 0 && creatingBricks == effectSprites.size()){
			Collections.shuffle(effectSprites);
			bonusesCycled = true;
			creatingBricks = 0;
		}
	}
	
	private void dropBallsAtFloor(){
		int len = balls.size();
		
		for (int i = 0; i<len; i++){
			Ball ball = balls.get(i);
			if (!ball.inactive){
				// A ball is lost when its centre comes within blockThickness × 2 plus half its
				// size of the bottom: 0.2 + 0.15 = 0.35 for a ball of size 0.3.
				if (ball.body.a().y <= blockThickness * 2.0f + ball.size / 2.0f){
					ball.inactive = true;
				}
			}
		}
	}
	
	private void stickBallsToPaddle(){
		// Before launch, every active ball is placed centred on top of the paddle each frame, so a
		// paddle moved by touch carries the balls with it.
		if (!isTouched){
			int len = balls.size();
			
			Powerup paddle = paddles.get(0);
			
			for (int i = 0; i < len; i++){
				Ball ball = balls.get(i);
				
				if (!ball.inactive){
					ball.body.a(new Vector2(paddle.body.a().x, paddle.body.a().y + paddle.height/2.0f + ball.size/2.0f), 0.0f);
				}
			}
		}
	}
	
	private void updateWinLose(float delta){
		checkWin(delta);
		checkLoseBalls(delta);
	}
	
	private void checkLoseBalls(float delta){
		// Loss checks run only while bricks remain, so losing the last ball after clearing the
		// board costs no life. The first frame with no active ball ends fire mode, clears bars,
		// balls and spawned bonuses, plays a sound and starts the flash. loseLife then runs on
		// every such frame.
		if (bricks.size() != 0){
			allBallsLost = true;

			final int total = balls.size();
			
			for (int i = 0; i < total; i++){
				if (!balls.get(i).inactive){
					allBallsLost = false;
				}
			}

			if (allBallsLost){
				if (isBallsFallen){
					fireBallMode = false;
					setBrickSensors(false);
					fireBallTimer = 0.0f;
					resetBall();
					clearPowerUps();
					
					this.game.soundManager.play("sound/ball_fall.mp3");
					spawnFireworks(1.5f, 0.95f);
					
					isBallsFallen = false;
				}
				
				// Start the lose game cycle:
				loseLife(delta);
			}
		}
	}
	
	private void loseLife(float delta){
		// After a second with no ball, a spare life is spent: a ball is launched on the paddle,
		// sizes and speed go back to normal, and the ball waits for a touch. With no life left,
		// state becomes ST_LOSE, which stops updatePlaying, and lives drop to −1. loseTimer is not
		// reset in that branch; startRound resets it.
		loseTimer += delta;
		
		if (loseTimer > 1.0f){
			isBallsFallen = true;
			
			// No lives left
			if (playerLives <= 0){
				// Game over
				this.game.soundManager.play("sound/lose.mp3");
				
				state = ST_LOSE;
				playerLives--;
				bulletFireMode = false;
				saveBestScore(score);
				popupLose.show();
				
				if (this.game.getListener() != null){
					this.game.getListener().handleMessage(5, true);
				}
			}
			else{
				respawnBall();
				applyEffectNormal = true;
				applyEffectBarrier = true;
				playerLives--;
				loseTimer = 0.0f;
				allBallsLost = false;
				isTouched = false;
				speedMod = 5.15f;
				bulletFireMode = false;
				extraBallPending = false;
			}
		}
	}
	
	private void spawnFireworks(float scale, float alpha){
		// Restarts the first inactive flash sprite at the world centre. There is only one, so a
		// call while it is playing does nothing.
		int len = trails.size();
		
		for (int i = 0; i < len; i++){
			FadingSprite s = trails.get(i);
			
			if (!s.isActive()){
				s.setPosition(game.worldWidth/2.0f, game.worldHeight/2.0f);
				s.effect = game.assets.gameAtlas.getRegion(12);
				s.start(scale, 0.0f, alpha, new Color(Color.c));
				break;
			}
		}
	}
	
	private void checkWin(float delta){
		if (bricks.size() == 0){
			winTimerTick(delta);
		}
	}
	
	private void winTimerTick(float delta){
		// Half a second after the board is cleared, the best score is saved and state becomes
		// ST_WIN. The win popup is given the score and animated, and balls, bars and spawned
		// bonuses are taken out of play.
		winTimer += delta;
		
		if (winTimer > 0.5f){
			saveBestScore(score);
			this.game.soundManager.play("sound/winning.mp3");
			
			// Show the win dialog here
			state = ST_WIN;

			popupWin.setTargetScore(score);
			popupWin.showPopupAnimation();

			winTimer = 0.0f;
			resetBall();
			clearPowerUps();
		}
	}
	
	private void saveBestScore(int newScore){
		// Only a score above the stored best is saved; it also sends listener message 17 with the
		// score, then 18.
		if (newScore > game.levelSet.getBestScore()){
			game.levelSet.setBestScore(newScore);
			
			if (game.getListener() != null){
				game.getListener().handleMessage(17, newScore);
				game.getListener().handleMessage(18, null);
			}
		}
	}
	
	private void clearBlocksAll(){
		// Flags every ball inactive, then calls ballPool.parkBalls once.
		final int size = balls.size();
		
		for (int i = 0; i<size; i++){
			balls.get(i).inactive = true;
		}
		
		ballPool.parkBalls();
	}
	
	private void applyBallSpeed(){
		if (isTouched){
			int size = balls.size();
			
			for (int i = 0; i<size; i++){
				Ball ball = balls.get(i);
				
				if (ball.inactive){
					continue;
				}
				
				redirectBall(ball);
			}
		}
	}
	
	private void redirectBall(Ball ball){
		// Keeps the ball's direction and sets its length to speedMod: (3, 4) at 53.13° with
		// speedMod 5.15 becomes about (3.09, 4.12). applyBallSpeed calls this each frame after
		// launch, so a speed bonus takes effect on the next frame.
		tempVec.a(ball.body.d().x, ball.body.d().y);
		float angle = tempVec.b();
		
		double px = Math.cos(Math.toRadians(angle)) * speedMod;
		double py = Math.sin(Math.toRadians(angle)) * speedMod;
		
		ball.body.a(new Vector2((float)px, (float)py));
	}
	
	private void updatePaddles(float delta){
		// Moves bricks by level type; other level types leave them alone.
		int levelType = game.levelBuilder.getCurrentLevel();
		
		switch (levelType){
		// Bricks move down step by step
		case 2:
			// Every 15 s a step-down starts. A brick above planeStart (three paddle heights above
			// the paddle centre) that has not yet fallen its own height since lastY is given (0,
			// −0.5). The first brick to finish records lastY, is given zero and ends the step. A
			// brick at or below planeStart ends the step at once, and stopBricks gives every brick
			// zero.
			gameCount += delta;
			
			if (gameCount > 15.0f){
				gameChase = true;
			}
			
			if (gameChase){
				int len = bricks.size();
				
				for (int i = 0; i < len; i++){
					Brick r = bricks.get(i);
					
					boolean finished = r.lastY - r.body.a().y >= r.height;
					
					if (finished){
						r.lastY = r.body.a().y;
						gameChase = false;
						r.body.a(new Vector2(0.0f, 0.0f));
						gameCount = 0.0f;
					}
					else{
						float planeStart = paddles.get(0).body.a().y + paddles.get(0).height * 3.0f;
						
						if (r.body.a().y > planeStart){
							r.body.a(new Vector2(0.0f, -0.5f));
						}
						else{
							gameChase = false;
							gameCount = 0.0f;
							
							stopBricks();
							break;
						}
					}
				}
			}
			
			break;
			
		// Moving bricks in the background
		case 3:
			// Bricks that pass fully off the left edge (x ≤ −width/2) reappear just past the right
			// edge at worldWidth + width/2, keeping their y. Destroyed bricks are skipped.
			int len = bricks.size();
			
			for (int i = 0; i < len; i++){
				Brick r = bricks.get(i);
				
				if (!r.destroyed && r.body.a().x <= -r.width / 2.0f){
					r.body.a(new Vector2(game.worldWidth + r.width / 2.0f, r.body.a().y), 0.0f);
				}
			}
			
			break;
		}
	}
	
	private void stopBricks(){
		final int len = bricks.size();
		
		for (int i = 0; i < len; i++){
			bricks.get(i).body.a(new Vector2(0.0f, 0.0f));
		}
	}
	
	private void respawnBall(){
		// Launches one ball onto the first paddle, and only if some ball is inactive; with all 10
		// active, nothing happens.
		final int len = balls.size();
		
		for (int i = 0; i<len; i++){
			Ball bkn = balls.get(i);
			if (bkn.inactive){
				ballPool.launchBall(paddles.get(0));
				break;
			}
		}
	}
	
	private void attachPaddle(){
		// Acts only on the first inactive paddle: the pool releases a barrier with physicsXEnd,
		// and that paddle is joined to the border. While the paddle is active this does nothing.
		final int len = paddles.size();
		
		for (int i = 0; i < len; i++){
			Powerup s = paddles.get(i);
			
			if (!s.inactive){
				continue;
			}
			
			enginePool.releaseBarrier(physicsXEnd, this.game);
			weldToBorder(s);
			break;
		}
	}
	
	private void weldToBorder(Powerup paddle){
		// The joint definition links the paddle and border bodies with axis (1, 0).
		// collideConnected keeps contacts between the two joined bodies.
		k def = new k();
		Vector2 axis = new Vector2(1.0f, 0.0f);
		def.collideConnected = true;
		def.a(paddle.body, border.body, paddle.body.c(), axis);
		world.a(def);
	}
	
	private void clampPaddle(){
		// Only paddles.get(0) is read, whatever the loop index, and the break ends the loop after
		// it is checked. Its centre is kept within width/2 of each side: width 1.5 in a world 6
		// wide keeps x between 0.75 and 5.25.
		int len = paddles.size();
		for (int i = 0; i<len; i++){
			Powerup paddle = paddles.get(0);
			if (paddle.inactive){
				continue;
			}
			if (paddle.body.a().x <= paddle.width/2.0f){
				paddle.body.a(new Vector2(paddle.width/2.0f, paddle.body.a().y), 0.0f);
			}
			else if (paddle.body.a().x >= this.game.worldWidth - paddle.width/2.0f){
				paddle.body.a(new Vector2(this.game.worldWidth - paddle.width/2.0f, paddle.body.a().y), 0.0f);
			}
			break;
		}
	}
	
	private void createMouseJoint(float toX, float toY){
		// The joint's target starts at the paddle's own position; toX and toY are not read, and
		// drag points reach mj through onTouchDrag. A touch down while a joint exists creates
		// nothing.
		Powerup paddle = paddles.get(0);
		MouseJointDef def = new MouseJointDef();
		def.bodyA = border.body;
		def.bodyB = paddle.body;
		def.target.x = paddle.body.a().x;
		def.target.y = paddle.body.a().y;
		def.maxForce = paddle.body.e()*1000.0f;
		if (mj == null){
			mj = (MouseJoint)world.a(def);
		}
	}
	
	private void stepWorld(float delta){
		// world.a(delta, 5, 5) runs inside a lock on the world object. Code on another thread that
		// uses the world must take the same lock to be excluded.
		synchronized (world) {
			world.a(delta, 5, 5);
		}
	}
	
	public void resetScore(){
		// Two lives means three balls; restart calls this before startRound.
		score = 0;
		playerLives = 2;
	}
	
	public void nextLevel(){
		// Levels run from 1 to 35 within a level type. Going past 35 returns to level 1 of the
		// next type, wrapping from 3 to 1: level 35 of type 3 becomes level 1 of type 1. The
		// resulting level is then unlocked in levelSet.
		int level = 1;
		int current = getLevelNumber();
		LevelManager levelBuilder = this.game.levelBuilder;
		
		int next = current + 1;
		
		if (next > 35){
			int levType = levelBuilder.getCurrentLevel() + 1;
			if (levType > 3){
				levType = 1;
			}
			
			// Tells applyLevelTheme to reload the background for the new type.
			levelChanged = true;
			
			levelBuilder.setCurrentLevel(levType);
		}
		else{
			level = next;
		}
		
		setLevelNumber(level);
		// Set the level
		game.levelSet.unlockLevel(levelBuilder.getCurrentLevel(), getLevelNumber());
	}
	
	public void render(float delta){
		if (running){
			renderFrame(delta);
		}
	}
	
	private void renderFrame(float delta){
		// Only the win popup is drawn here; drawBackground draws everything else in every state.
		drawBackground(delta);
		
		switch (state) {
		case ST_WIN:
			popupWin.draw(delta);
			break;
		}
	}
	
	private void drawBackground(float delta){
		// Draw order, back to front: the background in its own batch, then clouds and all game
		// objects in a second batch, then the additive sparks and flash, then game.stage.
		g spriteBatch = game.spriteBatch;
		
		spriteBatch.a();
		backgroundSprite.draw(spriteBatch, 1.0f);
		spriteBatch.b();
		
		// Draw the cloud background
		spriteBatch.a();
		
		int len = cloudSprites.size();
		for (int i = 0; i < len; i++){
			TargetSprite cloud = cloudSprites.get(i);
			cloud.draw(spriteBatch);
		}
		
		drawEntities(spriteBatch);
		
		spriteBatch.b();
		drawEntities(spriteBatch, delta);
		game.stage.a();
	}
	
	private void drawEntities(g sb, float delta){
		// Additive blending for the effects
		sb.a(770, 1);
		
		sb.a();
		int len = particleSprites.size();
		for (int i = 0; i < len; i++){
			MovingSprite spark = particleSprites.get(i);
			
			if (!spark.isActive()){
				continue;
			}
			else{
				spark.stateTime += delta;
				spark.setRegion(animation.a(spark.stateTime));
				spark.draw(sb);
			}
		}
		
		len = trails.size();
		for (int i = 0; i < len; i++){
			FadingSprite trail = trails.get(i);
			
			if (!trail.isActive()){
				continue;
			}
			else{
				trail.setRegion(this.game.assets.gameAtlas.getRegion(38));
				trail.draw(sb);
			}
		}
		sb.b();
		
		sb.a(770, 771);
	}
	
	private void drawEntities(g sb){
		// Every pooled object is drawn at its body position with no inactive check. Bricks come
		// first and damage overlays last, so the overlays sit on top. In fire mode every ball uses
		// region 8.
		int len = bricks.size();
		for (int i = 0; i<len; i++){
			Brick b = bricks.get(i);
			sb.a(b.region, b.body.a().x-b.width/2.0f, b.body.a().y-b.height/2.0f,
					b.width/2.0f, b.height/2.0f, b.width, b.height, 1.0f, 1.0f, 0.0f);
		}
		
		len = bullets.size();
		for (int i = 0; i < len; i++){
			Paddle bullet = bullets.get(i);
			
			sb.a(bullet.region, bullet.body.a().x - bullet.width / 2.0f, bullet.body.a().y - bullet.height / 2.0f, bullet.width / 2.0f, bullet.height / 2.0f, bullet.width, bullet.height, 1.0f, 1.0f, 0.0f);
		}
		
		len = effectSprites.size();
		for (int i = 0; i < len; i++){
			Bonus bonus = effectSprites.get(i);
			
			sb.a(bonus.region, bonus.body.a().x - bonus.width / 2.0f, bonus.body.a().y - bonus.height / 2.0f, bonus.width / 2.0f, bonus.height / 2.0f, bonus.width, bonus.height, 1.0f, 1.0f, 0.0f);
		}
		
		len = balls.size();
		
		com.badlogic.gdx.graphics.g2d.i ballFrame = game.assets.gameAtlas.getRegion(7);
		
		if (fireBallMode){
			ballFrame = game.assets.gameAtlas.getRegion(8);
		}
		
		for (int i = 0; i<len; i++){
			Ball ball = balls.get(i);
			sb.a(ballFrame, ball.body.a().x - ball.size / 2.0f, ball.body.a().y - ball.size / 2.0f, ball.size / 2.0f, ball.size / 2.0f, ball.size, ball.size, 1.0f, 1.0f, 0.0f);
		}
		
		len = paddles.size();
		
		for (int i = 0; i < len; i++){
			Powerup bat = paddles.get(i);
			
			sb.a(bat.region, bat.body.a().x-bat.width/2.0f, bat.body.a().y-bat.height/2.0f, bat.width/2.0f,
					bat.height/2.0f, bat.width, bat.height, 1.0f, 1.0f, 0.0f);
		}
		
		sb.a(ground.region, ground.body.a().x-ground.width/2.0f,
				ground.body.a().y-ground.height/2.0f, ground.width/2.0f, ground.height/2.0f, ground.width, ground.height,
				1.0f, 1.0f, 0.0f);
		
		len = bricks.size();
		
		for (int i = 0; i<len; i++){
			Brick brick = bricks.get(i);
			
			if (brick.sprite.isVisible()){
				brick.sprite.setPosition(brick.body.a().x,
						brick.body.a().y);
				brick.sprite.draw(sb, 1.0f);
			}
		}
	}
	
	// Press Pause Button while playing
	public void togglePause(){
		// Pausing shows the popup, sends listener message 5 with true and plays a sound. In
		// ST_PAUSE, the call closes the popup and sends 5 with false. Other states ignore it.
		switch (state){
		case ST_PLAY:
			state = ST_PAUSE;
			popupPause.show();
			
			if (this.game.getListener() != null){
				this.game.getListener().handleMessage(5, true);
			}
			
			this.game.soundManager.play("sound/popup2.WAV");
			break;
			
		case ST_PAUSE:
			popupPause.close();
			
			if (this.game.getListener() != null){
				this.game.getListener().handleMessage(5, false);
			}
			
			this.game.soundManager.play("sound/popup2.WAV");
			break;
		}
	}
	
	// GET THE LEVEL METHOD
	public int getLevelNumber(){
		return levelNumber;
	}
	
	public void setLevelNumber(int v){
		levelNumber = v;
	}
	
	public void loadTheme(){
		// brickRegions is read at indices 0, 1 and 2 for brick types 1, 2 and 3, so it must hold
		// at least three regions.
		brickRegions = this.game.levelBuilder.getBrickTextures();
	}
	
	// BEGIN
	
	@Override
	public void a(Contact contact){
		// Each pair below is tested in both orders, because either fixture of a contact can hold
		// either object. Every test runs on every contact, and objects are told apart only by
		// runtime type.
		Fixture a = contact.a();
		Fixture b = contact.b();
		
		Object aInfo = a.b().h();
		Object bInfo = b.b().h();
		
		// brick with ball
		onBallBrickContact(aInfo, bInfo);
		
		// power-up with paddle
		onPowerUpContact(aInfo, bInfo);

		// brick with bullet
		onBrickBlockContact(aInfo, bInfo);
		
		// border with bullet
		onBlockContact(aInfo, bInfo);
		
		// border with ball
		onBorderContact(aInfo, bInfo);
		
		// ball with paddle
		onPaddleContact(aInfo, bInfo);
	}
	
	private void spawnSparks(Object target, Color color){
		// Starts the first free spark centred on the target: a square 4 × the brick's width, or 4
		// × the ball's size. Any target that is not a Brick is cast to Ball.
		float x;
		float y;
		float width;
		float height;
		
		if (target instanceof Brick){
			Brick b = (Brick)target;
			x = b.body.a().x;
			y = b.body.a().y;
			width = b.width;
			height = b.width;
		}
		else{
			Ball b = (Ball)target;
			x = b.body.a().x;
			y = b.body.a().y;
			width = b.size;
			height = b.size;
		}
		
		int len = particleSprites.size();
		for (int i = 0; i < len; i++){
			MovingSprite spark = particleSprites.get(i);
			
			if (spark.isActive()){
				continue;
			}
			else{
				spark.setActive(true);
				spark.setPosition(x, y);
				spark.setSize(width * 4.0f, height * 4.0f);
				spark.stateTime = 0.0f;
				spark.setColor(color);
				break;
			}
		}
	}
	
	private void onBorderContact(Object a, Object b){
		if (a instanceof Border && b instanceof Ball){
			playBallWall(a, b);
		}
		else if (b instanceof Border && a instanceof Ball){
			playBallWall(b, a);
		}
	}
	
	private void playBallWall(Object border, Object ball){
		spawnSparks(ball, particleColor2);
		this.game.soundManager.play("sound/ball_wall.mp3");
	}
	
	private void onBlockContact(Object a, Object b){
		if (a instanceof Border && b instanceof Paddle){
			destroyBlock(a, b);
		}
		else if (b instanceof Border && a instanceof Paddle){
			destroyBlock(b, a);
		}
	}
	
	private void destroyBlock(Object a, Object b){
		((Paddle)b).inactive = true;
	}
	
	private void onBrickBlockContact(Object a, Object b){
		if (a instanceof Brick && b instanceof Paddle){
			hitBrickBlock(a, b);
		}
		else if (b instanceof Brick && a instanceof Paddle){
			hitBrickBlock(b, a);
		}
	}
	
	private void hitBrickBlock(Object a, Object b){
		// Bars damage bricks like an ordinary ball hit, even during fire mode, and are used up on
		// contact.
		breakBrickByType((Brick)a);
		((Paddle)b).inactive = true;
	}
	
	private void onPaddleContact(Object a, Object b){
		if (a instanceof Ball && b instanceof Powerup){
			ballPaddleHit(a, b);
		}
		else if (b instanceof Ball && a instanceof Powerup){
			ballPaddleHit(b, a);
		}
	}
	
	private void ballPaddleHit(Object a, Object b){
		// Paddle hits make sparks in particleColor and the wall sound only after launch.
		if (isTouched){
			spawnSparks(a, particleColor);
			this.game.soundManager.play("sound/ball_wall.mp3");
		}
	}
	
	private void onPowerUpContact(Object a, Object b){
		if (a instanceof Bonus && b instanceof Powerup){
			collectPowerUp(a, b);
		}
		else if (b instanceof Bonus && a instanceof Powerup){
			collectPowerUp(b, a);
		}
	}
	
	private void collectPowerUp(Object a, Object b){
		// The bonus is flagged inactive at once; its effect goes through flags and values that
		// later passes read.
		Bonus powerUp = (Bonus)a;
		powerUp.inactive = true;
		
		applyPowerUp(powerUp);
		
		this.game.soundManager.play("sound/powerup.mp3");
	}
	
	private void applyPowerUp(Bonus powerUp){
		// 1 and 8 set speed 7 and 4; 2 and 3 shrink and grow the paddle; 4 and 5 shrink and
		// enlarge balls; 6 requests a ball pair; 7 adds a life. 9 combines small ball, paddle
		// shrink and speed 7. 10, 11 and 12 start fire mode, rapid fire and the raised floor.
		// Other types do nothing.
		switch (powerUp.type){
		case 1:
			speedMod = 7.0;
			break;
			
		case 2:
			applyEffectShrinkPlatform = true;
			break;
			
		case 3:
			applyEffectGrowPlatform = true;
			break;
			
		case 4:
			applyEffectShrink = true;
			break;
			
		case 5:
			applyEffectLarger = true;
			break;
			
		case 6:
			extraBallPending = true;
			break;
			
		case 7:
			playerLives++;
			break;
			
		case 8:
			speedMod = 4.0;
			break;
			
		case 9:
			applyEffectShrink = true;
			applyEffectShrinkPlatform = true;
			speedMod = 7.0;
			break;
			
		case 10:
			fireBallTimer = 0.0f;
			fireBallMode = true;
			break;
			
		case 11:
			bulletFireMode = true;
			bulletFireTimer = 0.0f;
			break;
			
		case 12:
			dropMode = true;
			breakBlockTimer = 0.0f;
			break;
		}
	}
	
	private void onBallBrickContact(Object a, Object b){
		if (a instanceof Brick && b instanceof Ball){
			hitBrick(a, b);
		}
		else if (b instanceof Brick && a instanceof Ball){
			hitBrick(b, a);
		}
	}
	
	private void hitBrick(Object a, Object b){
		// In fire mode the brick is destroyed outright whatever its type and scores fireScore. No
		// bonus flag is set and breakCount does not grow, so fire-mode breaks never request
		// bonuses.
		Brick brick = (Brick)a;
		
		if (!fireBallMode){
			breakBrickByType(brick);
		}
		else{
			brick.destroyed = true;
			flashBrick(brick);
			score += fireScore;
			
			this.game.soundManager.play("sound/fire_ball.mp3");
		}
	}
	
	private void flashBrick(Brick brick){
		switch (brick.getType()){
		case 1:
			spawnSparks(brick, Color.n);
			break;
			
		case 2:
			spawnSparks(brick, Color.s);
			break;
			
		case 3:
			spawnSparks(brick, Color.z);
			break;
		}
	}
	
	private void breakBrickByType(Brick brick){
		// Serves both ball hits outside fire mode and bar hits.
		switch (brick.getType()){
		case 1:
			spawnSparks(brick, Color.n);
			// Bricks step down 3 → 2 → 1 → broken and earn 5, 10, then 15. A type-3 brick is worth
			// 30 in total. brickRegions index 0/1/2 matches type 1/2/3.
			score += breakScore;
			brick.destroyed = true;
			// Every broken brick is flagged; spawnBall uses the flags one per bonus request.
			brick.spawnsBonus = true;

			breakCount++;
			
			// Every fourth broken brick drops a bonus
			if (breakCount%4 == 0){
				creatingBall = true;
			}
			this.game.soundManager.play("sound/breaking.mp3");
			break;

		case 2:
			// damageBrick runs before the region changes, so the overlay flashes the brick's
			// previous look while the brick itself is drawn with its new region.
			damageBrick(brick);
			score += hardHitScore;
			brick.setType(1);
			brick.region = brickRegions.get(0);
			this.game.soundManager.play("sound/ball_brick.mp3");
			break;
			
		case 3:
			damageBrick(brick);
			score += hardestHitScore;
			brick.setType(2);
			brick.region = brickRegions.get(1);
			this.game.soundManager.play("sound/ball_brick.mp3");
			break;
		}
	}
	
	private void damageBrick(Brick brick){
		// The overlay shows the brick's current region and then tweens with the values 1.75 and
		// 1.75. tweenCallback later sets it back to scale 1 and hides it.
		brick.sprite.setRegion(brick.region);
		brick.sprite.setVisible(true);
		
		a.a.c anim = a.a.c.a(brick.sprite, 13, 0.25f).a(1.75f, 1.75f).a(a.a.a.d.a).b(1, 0.0f);
		anim = anim.a(8);
		anim = anim.a(brick.sprite);
		
		anim.a(this.tweenCallback);
		anim.a(this.game.tweenManager);
	}
	
	// END
	
	@Override
	public void b(Contact contact){
		// After a ball meets the paddle, its direction is set from the hit point. After it meets
		// the border, its direction is kept out of the near-horizontal band and its length reset
		// to speedMod.
		Fixture a = contact.a();
		Fixture b = contact.b();
		
		Object aInfo = a.b().h();
		Object bInfo = b.b().h();
		
		onPostBallPaddle(aInfo, bInfo);
		onPostSolveBall(aInfo, bInfo);
	}
	
	private void onPostSolveBall(Object a, Object b){
		if (a instanceof Border && b instanceof Ball){
			deflectBall(a, b);
		}
		else if (b instanceof Border && a instanceof Ball){
			deflectBall(b, a);
		}
	}
	
	private void deflectBall(Object border, Object ball){
		Ball b = (Ball)ball;
		
		tempVec.a(b.body.d().x, b.body.d().y);
		// Angles from 170 to 190 move to the nearer edge: 175 becomes 170 and 182 becomes 190. The
		// length becomes speedMod, e.g. 5.15.
		float angle = tempVec.b();
		
		// Avoid nearly horizontal movement
		if (angle > 170.0f && angle < 180.0f){
			angle = 170.0f;
		}
		else if (angle >= 180.0f && angle < 190.0f){
			angle = 190.0f;
		}
		
		double px = Math.cos(Math.toRadians(angle)) * speedMod;
		double py = Math.sin(Math.toRadians(angle)) * speedMod;
		
		b.body.a(new Vector2((float)px, (float)py));
	}
	
	private void onPostBallPaddle(Object a, Object b){
		if (a instanceof Powerup && b instanceof Ball){
			onPaddleHit(a, b);
		}
		else if (b instanceof Powerup && a instanceof Ball){
			onPaddleHit(b, a);
		}
	}
	
	private void onPaddleHit(Object a, Object b){
		adjustBallAngle((Ball)b, (Powerup)a);
	}
	
	private void adjustBallAngle(Ball ball, Powerup paddle){
		// Only a ball whose centre is at or above the paddle's centre is turned; a lower side hit
		// keeps its vector.
		if (ball.body.a().y >= paddle.body.a().y){
			// Ball position offset
			float pixelOffset = ball.body.a().x;
			
			// Right of the top of the paddle
			if (ball.body.a().x > paddle.body.a().x + paddle.width/2.0f){
				pixelOffset = paddle.body.a().x +
						paddle.width/2.0f; // Align to the right edge of paddle
			}
			// Left of the top of the paddle
			else if (ball.body.a().x < paddle.body.a().x - paddle.width/2.0f){
				pixelOffset = paddle.body.a().x -
						paddle.width/2.0f; // Align to the left edge of the paddle
			}
			
			// Right to left
			float startX = paddle.body.a().x + paddle.width/2.0f;
			
			// pixelDelta runs from 0 at the right edge to paddle.width at the left, so the angle
			// goes from 30° through 90° at the centre to 150°. Example: width 1.5 and a hit 0.25
			// right of centre give 0.5, so 120 / 1.5 × 0.5 + 30 = 70°, about (3.42, 9.40).
			float pixelDelta = startX - pixelOffset;
			
			float deflectAngle = ((120.0f/paddle.width)*pixelDelta) + 30.0f;

			// A dead-centre hit would give a straight-up vector; 92° adds a slight leftward part.
			if (deflectAngle == 90.0f){
				deflectAngle = 92.0f;
			}

			// Launch speed here is a fixed 10, not speedMod. Once the ball is in play,
			// applyBallSpeed rescales it to speedMod on the next frame.
			double px = Math.cos(Math.toRadians(deflectAngle)) * 10.0;
			double py = Math.sin(Math.toRadians(deflectAngle)) * 10.0;
			
			ball.body.a(new Vector2((float)px, (float)py));
		}
	}
	
	@Override
	public void a(Contact contact, com.badlogic.gdx.physics.box2d.d impulse){
	}
	
	@Override
	public void a(Contact contact, com.badlogic.gdx.physics.box2d.k manifold){
	}
	
	public void show(){
		// Does nothing unless running is true, so startLevel must come first. Loads the spark
		// sheet and the current type's background, shows the board, and reapplies atlas regions to
		// the HUD, popups, bricks, balls, bars, bonuses, paddles, floor and clouds.
		if (running){
			menuPanelHidePending = true;
			loadAnimation();
			loadBackground(game.levelBuilder.getCurrentLevel() - 1);
			hudLoader.applyRegions(game.assets.gameAtlas.regions);
			setBoardVisible(Boolean.valueOf(true));
			
			// Must run before applyBrickTheme, which reads brickRegions.
			loadTheme();
			
			// Apply the popups' images
			popupWin.show();
			popupLose.applySkin();
			popupPause.applySkin();
			
			applyBrickTheme();
			updateBallSprites();
			updateBulletSprites();
			updateBonusSprites();
			updatePaddleSprites();
			ground.region = game.assets.gameAtlas.getRegion(33);
			updateTargetSprites();
		}
	}
	
	private void updateTargetSprites(){
		int len = cloudSprites.size();
		
		for (int i = 0; i < len; i++){
			cloudSprites.get(i).setRegion(this.game.assets.gameAtlas.getRegion(35));
		}
	}
	
	private void updatePaddleSprites(){
		int len = paddles.size();
		
		for (int i = 0; i < len; i++){
			paddles.get(i).region = this.game.assets.gameAtlas.getRegion(9);
		}
	}
	
	private void updateBulletSprites(){
		int len = bullets.size();
		
		for (int i = 0; i < len; i++){
			bullets.get(i).region = this.game.assets.gameAtlas.getRegion(26);
		}
	}
	
	private void updateBallSprites(){
		int len = balls.size();
		
		for (int i = 0; i<len; i++){
			balls.get(i).region = this.game.assets.gameAtlas.getRegion(7);
		}
	}
		
	private void updateBonusSprites(){
		// Types 1–13 each map to an atlas region; any other type leaves the bonus with a null
		// region.
		int len = effectSprites.size();
		
		for (int i = 0; i < len; i++){
			Bonus powerUp = effectSprites.get(i);
			com.badlogic.gdx.graphics.g2d.i frame = null;
			
			switch (powerUp.type){
			case 1:
				frame = this.game.assets.gameAtlas.getRegion(21);
				break;
				
			case 2:
				frame = this.game.assets.gameAtlas.getRegion(13);
				break;
				
			case 3:
				frame = this.game.assets.gameAtlas.getRegion(14);
				break;
				
			case 4:
				frame = this.game.assets.gameAtlas.getRegion(15);
				break;
				
			case 5:
				frame = this.game.assets.gameAtlas.getRegion(19);
				break;
				
			case 6:
				frame = this.game.assets.gameAtlas.getRegion(12);
				break;
				
			case 7:
				frame = this.game.assets.gameAtlas.getRegion(23);
				break;
				
			case 8:
				frame = this.game.assets.gameAtlas.getRegion(16);
				break;
				
			case 9:
				frame = this.game.assets.gameAtlas.getRegion(20);
				break;
				
			case 10:
				frame = this.game.assets.gameAtlas.getRegion(22);
				break;
				
			case 11:
				frame = this.game.assets.gameAtlas.getRegion(18);
				break;
				
			case 12:
				frame = this.game.assets.gameAtlas.getRegion(24);
				break;
				
			case 13:
				frame = this.game.assets.gameAtlas.getRegion(17);
				break;
			}
			
			powerUp.region = frame;
		}
	}
	
	private void applyBrickTheme(){
		// Each brick takes the region for its type, and its overlay is reset to the brick's place
		// and size at scale 1 and hidden, cutting short any running damage flash. Types other than
		// 1–3 keep their old region.
		int len = bricks.size();
		
		for (int i = 0; i<len; i++){
			Brick brick = bricks.get(i);
			
			switch (brick.getType()){
			case 1:
				brick.region = brickRegions.get(0);
				break;
				
			case 2:
				brick.region = brickRegions.get(1);
				break;
				
			case 3:
				brick.region = brickRegions.get(2);
				break;
			}
			
			brick.sprite.setRegion(brick.region);
			brick.sprite.setPosition(brick.body.a().x, brick.body.a().y);
			brick.sprite.setSize(brick.width, brick.height);
			brick.sprite.setScale(1.0f);
			brick.sprite.setVisible(false);
		}
	}
	
	public void disposeBackground(){
		if (backgroundSprite != null){
			backgroundSprite.getRegion().e().c();
		}
	}
	
	public void disposeResources(){
		if (backgroundSprite != null){
			backgroundSprite.getRegion().e().c();
		}
		
		if (world != null){
			world.c();
		}
		
		if (sheetImage != null){
			sheetImage.c();
		}
	}
	
	@Override
	public void onTouchDown(float x, float y){
		// Only in ST_PLAY does a touch down create the paddle joint.
		switch (state){
		case ST_PLAY:
			moveTouchJoint(x, y);
			break;
		}
	}
	
	@Override
	public void onTouchUp(float x, float y){
		// Touch up launches: isTouched turns on speed enforcement and stops the paddle carrying
		// the balls. The joint is handed back through world.a and mj cleared, so the next touch
		// down can create a new one.
		switch (state){
		case ST_PLAY:
			isTouched = true;
			
			if (mj != null){
				world.a(mj);
				mj = null;
			}
			break;
		}
	}
	
	@Override
	public void onTouchDrag(float x, float y){
		// Drag points go to mj only while it exists, between a touch down and touch up in ST_PLAY.
		switch (state){
		case ST_PLAY:
			if (mj != null){
				mj.a(new Vector2(x, y));
			}
			break;
		}
	}
	
	private void moveTouchJoint(float x, float y){
		createMouseJoint(x, y);
	}
	
	public void applyLevelTheme(){
		// Brick regions are refreshed on every call; the background only when nextLevel changed
		// the level type.
		loadTheme();
		applyBrickTheme();

		// Reload the background if the level type changed
		if (levelChanged){
			loadBackground(game.levelBuilder.getCurrentLevel() - 1);
			levelChanged = false;
		}
	}
	
	/**
	 * Plays the current level again from the start, with the score and lives reset.
	 */
	public void restart(){
		resetScore();
		startRound();
		applyLevelTheme();
	}
	
	/**
	 * Builds the level set by nextLevel and carries on playing it.
	 */
	public void resumePlay(){
		startRound();
		applyLevelTheme();
	}
	
	/**
	 * Builds the current level again and plays it from the start.
	 */
	public void restartLevel(){
		startRound();
		applyLevelTheme();
	}
	
	/**
	 * Loads the theme, the bricks' regions and the set's background (levelChanged is set), then
	 * lets update and render run.
	 */
	public void startLevel(){
		// Sets running after the theme; show does nothing until this has run.
		applyLevelTheme();
		running = true;
	}

	public void setBoardVisible(Boolean val){
		root.a(val.booleanValue());
	}
	
	public void exitLevel(){
		// Go to menu
		this.game.soundManager.play("sound/door_close.mp3");
		this.game.switchScreen(this.game.menuScreen, this.game.playScreen);
		this.game.menuScreen.panel.a(this.game.background.C().b - 1);
		root.a(this.game.background.C().b - 2);
		this.game.menuScreen.state = 1;
		this.game.menuScreen.show();
		setBoardVisible(Boolean.valueOf(false));
		state = -1;
		
		if (this.game.getListener() != null){
			this.game.getListener().handleMessage(13, true);
			this.game.getListener().handleMessage(14, false);
			this.game.getListener().handleMessage(8, null);
			this.game.getListener().handleMessage(15, true);
			this.game.getListener().handleMessage(5, false);
		}
	}
	
	public void setSignedIn(boolean enabled){
		popupWin.setSignedIn(enabled);
	}

	public void setBestScore(long val){
		popupWin.setBestScore(val);
	}
	
	public void showPausePopup(){
		popupPause.show();
	}
}
