/*
 * Draws a textured background quad, trails of pulsing and rotating textured sprites, and additive
 * point-sprite particle streams on a GLSurfaceView, all in a 0..1 orthographic space.
 * onSurfaceCreated compiles the shader programs and loads every texture, and onSurfaceChanged
 * sizes the viewport, the brush scale and the read-back arrays. onDrawFrame then paces frames and
 * advances sprite rotation, particles and queued trail commands before drawing background, trails
 * and particles in that order. addPoint appends sprites to the newest active trail, while Step
 * commands animate the newest trail shrinking into pastTrails or growing back out of it. Particle
 * state lives in plain arrays that updateParticles copies into direct buffers each frame for the
 * particle program, and reset and addPoint post trail counts to the host activity's UI thread.
 */
package com.jallavo.liveglowdrawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.drawing.MenuStateRunnable;
import com.jallavo.glowkaleidoscope.R;
import pattern.Pattern;
import pattern.PatternCatalog;
import solver.IntArrayHelper;

/**
 * Renders glowing sprite trails and particle streams on top of a background texture.
 */
public final class LiveGlowRenderer implements GLSurfaceView.Renderer {

    /**
     * Mutable colour triple with components in 0..1, produced by nextColor and copied into a
     * Sprite; a fresh instance is black, which nextColor returns unchanged for modes that do not
     * set it.
     */
    public final class Rgb {
        public float red, green, blue;
        public Rgb() {
            red = 0.0f;
            green = 0.0f;
            blue = 0.0f;
        }

        public final void set(float newRed, float newGreen, float newBlue) {
            this.red = newRed;
            this.green = newGreen;
            this.blue = newBlue;
        }
    }

    /**
     * Has no members; reset and addPoint cast the host to LiveMainActivity, so any other
     * implementation fails with ClassCastException there, first in the constructor's call to
     * reset.
     */
    public interface Host {
    }

    /**
     * One stamp of a trail, positioned in the 0..1 projection space, with its own pulse state so
     * each sprite pulses independently of its neighbours.
     */
    public final class Sprite {
        public float posX, posY;          // Position of the sprite
        public float rotation;            // Rotation for the sprite
        public float scale;               // Scale for the sprite
        /**
         * Index into patterns.entries; addPoint passes colorMode here, so it also selects the
         * pattern type that decides between single and paired textures.
         */
        public int patternIndex;
        /**
         * Index into patternTextureIds inside the pattern's inclusive [start, end] range; for
         * paired patterns it is the even first member, and drawSprites also reads the next slot.
         */
        public int textureIndex;
        public float red, green, blue;
        /**
         * Set only as the last step of spawn, so a sprite whose pattern index is out of range
         * stays dead and drawSprites skips it.
         */
        public boolean alive = false;
        public boolean pulsingUp = true;
        /**
         * Pulse position in thousandths, swept between about 285 and 1005 by nextScale.
         */
        public int pulseSteps = 300;

        /**
         * Spawn a new sprite.
         *
         * @param x            x coordinate of the new sprite.
         * @param y            y coordinate of the new sprite.
         * @param paintPattern index of the pattern used for the sprite texture
         * @param scale        base scale of the sprite
         */
        public final void spawn(float x, float y, int paintPattern, float scale) {
            // Any ArrayIndexOutOfBoundsException below, such as a paintPattern beyond the catalog,
            // is swallowed before alive is set.
            try {

                posX = x;
                posY = y;
                patternIndex = paintPattern;
                int autoIndex = (int) (random.nextFloat() * 10.0f);

                autoIndex = autoIndex % 7;
                Pattern pattern = patterns.entries[paintPattern];

                int tidx;
                // Paired patterns use two consecutive textures, so pick an even offset
                if (IntArrayHelper.ordinal(pattern.type) != 0) {
                    // Picks a random pair and keeps its first index: start 10 and end 15 hold 6
                    // textures, nextInt(3) yields 0..2, giving 10, 12 or 14, so that index plus
                    // one stays inside the range.
                    tidx = pattern.random.nextInt((pattern.end - pattern.start + 1) / 2) * 2 + pattern.start;
                } else {
                    // Any texture in the inclusive range: start 3 and end 5 give nextInt(3) + 3,
                    // so 3, 4 or 5.
                    tidx = pattern.random.nextInt(pattern.end - pattern.start + 1) + pattern.start;
                }
                textureIndex = tidx;
                autoIndex = autoIndex % 3;

                this.scale = scale;
                rotation = 0.0f;

                alive = true;
            } catch (ArrayIndexOutOfBoundsException ignored) {
            }
        }

        /**
         * Moves the pulse 15 thousandths per call and turns back past the limits: rising from 300
         * it reaches 1005 before turning, and falling it reaches 285, so the returned factor spans
         * 0.285 to 1.005. drawSprites calls this twice per sprite per frame, so the x and y
         * factors differ by 0.015 and a full up-and-down cycle takes about 48 frames.
         */
        public final float nextScale() {
            if (pulsingUp) {
                pulseSteps += 15;
                if (pulseSteps > 1000) {
                    pulsingUp = false;
                }
            } else {
                pulseSteps -= 15;
                if (pulseSteps < 300) {
                    pulsingUp = true;
                }
            }
            return pulseSteps / 1000.0f;
        }
    }

    /**
     * Sprites of one stroke in the order addPoint appended them.
     */
    public final class Trail {
        public final Vector<Sprite> sprites = new Vector<Sprite>();

        /**
         * Draws the trail's live sprites with the rect program, which the caller must have bound.
         * zoom is a count limit: the -5 sentinel draws every sprite, while any larger value draws
         * the indices below it, so a progress of 3.4 draws sprites 0 to 3. A limit above the
         * sprite count makes Vector.get throw, which onDrawFrame catches.
         */
        public final void drawSprites(float zoom) {
            Sprite sprite;
            float sz = sprites.size();
            if (zoom > -5.0f) {
                sz = zoom;
            }
            for (int i = 0; i < sz; i++) {
                sprite = sprites.get(i);
                if (sprite.alive) {

                    // Sampler 0 always gets the sprite's own texture as u_Tex1, which the shader
                    // adds unscaled.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, LiveGlowRenderer.this.patternTextureIds[sprite.textureIndex]);
                    GLES20.glUniform1i(LiveGlowRenderer.this.tex1Loc, 0);

                    PatternCatalog df = LiveGlowRenderer.this.patterns;
                    // For other types the second sampler keeps the texture from the last draw that
                    // set it, and u_Color is zeroed below so that it adds nothing to colour or alpha.
                    if (df.entries[sprite.patternIndex].type == 2) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                        // Second member of the pair chosen by spawn's even offset, fed to u_Tex2
                        // and tinted by the sprite colour.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, LiveGlowRenderer.this.patternTextureIds[sprite.textureIndex + 1]);
                        GLES20.glUniform1i(LiveGlowRenderer.this.tex2Loc, 1);
                    }
                    // Get the transformation matrix for the sprite
                    Matrix.setIdentityM(LiveGlowRenderer.this.modelMatrix, 0);
                    // Matrices post-multiply, so vertices see these steps in reverse: the -0.5
                    // shift centres the unit quad on the origin, then it is rotated, scaled and
                    // finally moved to the sprite position.
                    Matrix.translateM(LiveGlowRenderer.this.modelMatrix, 0, sprite.posX, sprite.posY, 0.0f);
                    // The y factor is multiplied by width/height because both axes span 0..1
                    // whatever the surface shape; on a 1080 by 1920 surface y gets 0.5625 of the x
                    // factor, and 0.5625 of 1920 pixels equals 1080, so the sprite stays square.
                    Matrix.scaleM(LiveGlowRenderer.this.modelMatrix, 0, sprite.scale * sprite.nextScale(), sprite.scale * sprite.nextScale() * surfaceWidth / surfaceHeight, 1f);
                    // rotation grows 0.1 per frame in onDrawFrame, so 36 times that turns the
                    // sprite 3.6 degrees per frame.
                    Matrix.rotateM(LiveGlowRenderer.this.modelMatrix, 0, sprite.rotation * 12 * 3, 0.0f, 0.0f, 1.0f);
                    Matrix.translateM(LiveGlowRenderer.this.modelMatrix, 0, -0.5f, -0.5f, 0.0f);

                    // Combine the model matrix with the projection; the projection factor comes first
                    Matrix.multiplyMM(LiveGlowRenderer.this.mvpMatrix, 0, LiveGlowRenderer.this.projectionMatrix, 0, LiveGlowRenderer.this.modelMatrix, 0);
                    GLES20.glUniformMatrix4fv(LiveGlowRenderer.this.rectMvpLoc, 1, false, LiveGlowRenderer.this.mvpMatrix, 0);

                    // Paired patterns tint the second texture with the sprite colour at full
                    // alpha; other types send zero so the second term adds nothing.
                    if (df.entries[sprite.patternIndex].type == 2) {
                        GLES20.glUniform4f(LiveGlowRenderer.this.rectColorLoc, sprite.red, sprite.green, sprite.blue, 1.0f);
                    } else {
                        GLES20.glUniform4f(LiveGlowRenderer.this.rectColorLoc, 0f, 0f, 0f, 0f);
                    }
                    // u_Life reuses rotation; the shader scales the tinted term by 0.2 +
                    // |cos(u_Life * 0.1 * pi)| / 1.2, which repeats every 10 units, or every 100
                    // frames, and ranges from 0.2 to about 1.03.
                    GLES20.glUniform1f(LiveGlowRenderer.this.rectLifeLoc, sprite.rotation);

                    // Four vertices of the unit quad from rectPosBuffer, drawn as a strip of two
                    // triangles.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                }

            }
        }
    }

    /**
     * A single emitter in the particle system.
     * This is used to track the coordinates of a stroke point and the particles it owns.
     */
    public final class Particle {
        /**
         * In 0..1 view space; updateParticles respawns this emitter's particles here.
         */
        public float posX, posY;      // Position
        public boolean alive = false; // True if the particle is alive
        public int age;               // First vertex index in the particle buffers
        public int laneIndex;         // Lane index, -1 when not in use.

        public Particle() {
            reset();
        }

        public final void reset() {
            posX = 0.0f;
            posY = 0.0f;
            alive = false;
            age = 0;
            laneIndex = -1;
        }
    }

    /**
     * Seven RGB triples indexed by colorIndex * 3 in paint mode 1.
     */
    public static final float[] paletteA = {
            0.35f, 0f, 0.7f,
            0.7f, 0.35f, 0f,
            0.2f, 0.7f, 0.2f,
            0f, 0.35f, 0.7f,
            0.35f, 0.7f, 0f,
            0.7f, 0f, 0.35f,
            0f, 0.7f, 0.35f};
    /**
     * Seven RGB triples stepped through by paletteProgress in paint mode 3.
     */
    public static final float[] paletteB = {
            //RED ORANGE YELLOW GREEN BLUE INDIGO VIOLET
            1f, 0f, 0f,
     /*orange*/1f, 0.65f, 0f,
            1f, 1f, 0f,
            0f, 1f, 0f,
            0f, 0.5f, 1f,
            0f, 0f, 1f,
     /*violet*/0.545f, 0f, 1f};
    /**
     * Seven RGB triples cycled one per call by cycleIndex in paint mode 2.
     */
    public static final float[] paletteC = {
            0.35f, 0f, 0.7f, // violet;
            0.7f, 0.35f, 0f, // orange
            0f, 0.35f, 0.7f,//blue
            0.7f, 0f, 0.35f,
            0.7f, 0.7f, 0.7f,
            0.35f, 0.7f, 0f,
            0f, 0.7f, 0.35f
    };

    /**
     * Groups of four read as alpha, red, green and blue; the constructor picks group colorMode * 4
     * for the starting pen colour.
     */
    public static final int[] paletteArgb = {
            255, 255, 255, 255,//white
            255, 0, 255, 0,//green
            255, 0, 0, 255,//blue
            255, 255, 0, 0,//red
            255, 0, 255, 0,
            255, 0, 0, 255,
            255, 255, 0, 0,
            255, 0, 255, 0,
            255, 0, 0, 255,
            255, 255, 0, 0,
            255, 0, 255, 0,
            255, 0, 0, 255,
            255, 0, 255, 0,
            255, 0, 0, 255,
    };

    // Constants
    public final PatternCatalog patterns;
    public final Activity activity;
    public final Host host;
    /**
     * 1 selects the drawing pattern set and preference file; any other value selects the flower
     * set.
     */
    public final int variant;
    /**
     * Number of Particle emitters; the particle arrays are sized per emitter.
     */
    public final int strokeCount;
    /**
     * Forty particles per emitter, each emitter owning a contiguous block of that many vertices.
     */
    public final int particlesPerStroke;
    public final int maxParticles;
    /**
     * One lane per five emitters by integer division, so 7 emitters give one lane.
     */
    public final int laneCount;
    /**
     * Respawns a particle may take before it is parked, counted only while strokeCounting is
     * false.
     */
    public int maxRepeats = 6;

    public final float[] mvpMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    /**
     * -5 means no command animation is running; otherwise it is the fractional sprite count shown
     * for the trail being animated.
     */
    public float commandProgress = -5.0f;
    /**
     * Trails drawn each frame, newest last; addPoint appends to the last one.
     */
    public final LinkedList<Trail> activeTrails = new LinkedList<>();
    /**
     * Trails moved out by kind 0 commands and restored from the end by kind 1 commands.
     */
    public final LinkedList<Trail> pastTrails = new LinkedList<>();
    /**
     * Queued trail animations, processed head first by advanceCommands; while it is non-empty
     * addPoint ignores input.
     */
    public final LinkedList<Step> commands = new LinkedList<>();
    /**
     * Six GL texture names, one per backgroundResIds entry; slot 0 is the background quad and
     * slots 1..5 serve particle lanes, and -1 means the names are not yet generated.
     */
    public final int[] textureIds = {-1, -1, -1, -1, -1, -1};
    public int[] patternTextureIds;
    /**
     * Fourteen names loaded from numberResIds in onSurfaceCreated; -1 until generated.
     */
    public final int[] numberTextureIds = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    public final Lane[] lanes;
    public final Particle[] particles;
    /**
     * Three floats per particle: elapsed age, lifetime, and a third slot that stays zero.
     */
    public final float[] particleParams;
    /**
     * x and y per particle; a coordinate at or below zero marks the particle dormant in
     * updateParticles.
     */
    public final float[] particlePositions;
    /**
     * Per-particle x and y step added on each update.
     */
    public final float[] particleVelocities;
    public final float[] particleColors;
    /**
     * Respawn count per particle, compared against maxRepeats.
     */
    public final int[] particleRepeats;

    /**
     * While true, repeats are never counted, so particles respawn without limit.
     */
    public boolean strokeCounting = true;
    public float pointSize;

    // Textures
    public final int[] numberResIds = {
            R.drawable.num1,
            R.drawable.num2,
            R.drawable.num3,
            R.drawable.num4,
            R.drawable.num5,
            R.drawable.num6,
            R.drawable.num7,
            R.drawable.num8,
            R.drawable.num9,
            R.drawable.num10,
            R.drawable.num11,
            R.drawable.num12,
            R.drawable.num13,
            R.drawable.num14
    };
    /**
     * Every pattern's drawables flattened in catalog order; Pattern start and end index this array
     * and patternTextureIds alike.
     */
    public Integer[] patternResIds;
    /**
     * Six drawables loaded into textureIds in the same order; the first is also the fallback
     * background.
     */
    public final int[] backgroundResIds = {
            R.drawable.bg,
            R.drawable.fire,
            R.drawable.star32,
            R.drawable.star0,
            R.drawable.star1,
            R.drawable.star2,
    };

    public final Random random = new Random();
    // Particle emitter parameters
    public float emitAngle = 90f;
    /**
     * Per-update speed is baseSpeed plus up to speedJitter, so 0.0003 to 0.0033 of the view per
     * update with these defaults.
     */
    public float speedJitter = 0.003f;
    public float baseSpeed = 0.0003f;
    /**
     * Lower bound of a random lifetime; resetParticle adds up to speedRange, giving 0.8 to 3.5 age
     * units.
     */
    public float speedBase = 0.8f;
    /**
     * Colour used by paint mode 4, copied into the pen colour on each call.
     */
    public int baseColor;
    /**
     * When set, the next addPoint drops pastTrails and opens a new trail.
     */
    public boolean pendingReset = false;
    public int colorIndex = 0;
    public int cycleIndex = 0;
    public float paletteProgress = 0;
    /**
     * Selects the nextColor branch, 0 to 4.
     */
    public int paintMode = 0;
    /**
     * Used as the pattern index for new sprites and as a switch in nextColor and updateParticles.
     */
    public int colorMode = 0;
    /**
     * Value 1 makes respawned particles take a fresh velocity.
     */
    public int directionMode = 0;
    /**
     * Uptime in milliseconds of the previous frame, used for pacing.
     */
    public long lastFrameTime = 0;

    public float speedRange = 2.7f;
    /**
     * Total spread of the sideways velocity component, centred on zero.
     */
    public float sideJitter = 0.002f;
    public float surfaceWidth, surfaceHeight;
    /**
     * Sprite base scale in view units, set from the saved size in onSurfaceChanged.
     */
    public float brushScale = 0.1f;
    /**
     * Wraps pixels so glReadPixels fills that array directly; argbPixels receives the flipped,
     * channel-swapped copy.
     */
    public IntBuffer pixelBuffer;
    public int[] pixels = null;
    public int[] argbPixels = null;

    /**
     * Direct native-order mirror of particlePositions, refreshed on each update.
     */
    public FloatBuffer positionBuffer;  // pos

    public FloatBuffer paramBuffer;
    public FloatBuffer colorBuffer;     // color

    public FloatBuffer quadPosBuffer;

    public FloatBuffer quadTexBuffer;
    /**
     * Separate copy of the unit quad for the rect program.
     */
    public FloatBuffer rectPosBuffer;

    public FloatBuffer rectTexBuffer;
    public int quadProgram;
    public int particleProgram;
    /**
     * Program that multiplies a texture's RGB by u_Color.
     */
    public int tintProgram;
    public int rectProgram;
    public int posLoc;
    public int texCoordLoc;
    public int mvpLoc;
    public int textureLoc;
    public int texture1Loc;
    public int pointSizeLoc;
    public int particlePosLoc;
    public int particleLifeLoc;
    public int colorAttrib;
    public int particleMvpLoc;

    public int rectPosLoc;
    public int rectTexCoordLoc;
    public int rectColorLoc;
    public int rectLifeLoc;

    public int rectMvpLoc;
    public int tex1Loc;
    public int tex2Loc;

    public float bgRed = 0.0f;
    public float bgGreen = 0.0f;
    public float bgBlue = 0.0f;

    /**
     * Empty selects the bundled background; otherwise a file path decoded into slot 0 by
     * onSurfaceCreated.
     */
    public String imagePath = "";

    /**
     * Pen colour in 0..1, used by paint modes 0 and 4.
     */
    public float lineRed = 1.0f, lineGreen = 1.0f, lineBlue = 1.0f;

    /**
     * Builds the pattern catalog for the variant, sizes every particle array from strokeCount and
     * prepares the client-side vertex buffers; it makes no GL calls, but reset posts to the host's
     * UI thread, so host must already be a LiveMainActivity.
     */
    public LiveGlowRenderer(int variant, Activity activity, LiveGlowRenderer.Host host,
                            int strokeCount, int pointSize, int width, int height) {
        this.pointSize = 36.0f;
        this.variant = variant;

        // The catalog and its count, resIds and types are static, so the variant chosen by the
        // latest renderer decides the set for every user; its entries are replaced here.
        if (PatternCatalog.instance == null) {
            PatternCatalog.instance = new PatternCatalog();
        }
        if (variant == 1) {
            PatternCatalog.count = 12;
            PatternCatalog.resIds = PatternCatalog.drawingResIds;
            PatternCatalog.types = PatternCatalog.drawingTypes;
        } else {
            PatternCatalog.count = 19;
            PatternCatalog.resIds = PatternCatalog.flowerResIds;
            PatternCatalog.types = PatternCatalog.flowerTypes;
        }
        PatternCatalog.instance.entries = new Pattern[PatternCatalog.count];
        patterns = PatternCatalog.instance;
        this.activity = activity;
        this.host = host;

        this.strokeCount = strokeCount;
        this.particlesPerStroke = 5 * 8;

        this.pointSize = pointSize;
        // For example, 100 emitters give 4000 particles and 20 lanes.
        maxParticles = this.particlesPerStroke * strokeCount;
        laneCount = strokeCount / 5;
        lanes = new Lane[laneCount];
        for (int i = 0; i < laneCount; i++) {
            lanes[i] = new Lane();
        }
        particles = new Particle[strokeCount];
        for (int i = 0; i < strokeCount; i++) {
            particles[i] = new Particle();
        }
        particlePositions = new float[maxParticles * 2];
        particleParams = new float[maxParticles * 3];
        particleColors = new float[maxParticles * 3];
        particleRepeats = new int[maxParticles];
        particleVelocities = new float[maxParticles * 2];

        surfaceWidth = width;
        surfaceHeight = height;

        PatternCatalog df = this.patterns;
        ArrayList<Integer> pt = new ArrayList<>();
        // Each pattern gets an inclusive [start, end] slice of the flattened list: a first pattern
        // with 4 drawables takes 0..3, and a following one with 2 takes 4..5.
        for (int i = 0; i < PatternCatalog.count; i++) {
            df.entries[i] = new Pattern(PatternCatalog.types[i]);

            int edx = pt.size() + PatternCatalog.resIds[i].length - 1;
            int bdx = pt.size();
            df.entries[i].start = bdx;
            df.entries[i].end = edx;
            ArrayList<Integer> ptt = new ArrayList<Integer>();
            for (int j = 0; j < PatternCatalog.resIds[i].length; j++) {
                ptt.add(PatternCatalog.resIds[i][j]);
            }
            pt.addAll(ptt);
        }
        this.patternResIds = pt.toArray(new Integer[0]);
        // -1 tells onSurfaceCreated to generate names on first use.
        this.patternTextureIds = new int[this.patternResIds.length];
        for (int i = 0; i < this.patternTextureIds.length; i++) {
            this.patternTextureIds[i] = -1;
        }
        // Parks every particle and notifies the host with zero counts.
        reset();

        // colorMode is still 0, so the first group (255, 255, 255, 255) sets a white pen.
        int ci = colorMode * 4;
        setPenColor(Color.argb(paletteArgb[ci], paletteArgb[ci + 1], paletteArgb[ci + 2], paletteArgb[ci + 3]));

        // glVertexAttribPointer with client memory needs direct buffers in native byte order, 4
        // bytes per float; position is rewound after filling so reads start at the beginning.
        positionBuffer = ByteBuffer.allocateDirect(particlePositions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        positionBuffer.put(particlePositions).position(0);
        paramBuffer = ByteBuffer.allocateDirect(particleParams.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        paramBuffer.put(particleParams).position(0);
        colorBuffer = ByteBuffer.allocateDirect(particleColors.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        colorBuffer.put(particleColors).position(0);

        // Unit square in strip order: bottom-left, bottom-right, top-left, top-right.
        float[] quadPos = {
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f,
        };
        // v runs opposite to y so the bitmap's first row, stored at v = 0 by texImage2D, lands at
        // the top of the quad.
        float[] quadTex = {
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f,
        };

        ByteBuffer bb = ByteBuffer.allocateDirect(quadPos.length * 4);
        bb.order(ByteOrder.nativeOrder());
        quadPosBuffer = bb.asFloatBuffer();
        quadPosBuffer.put(quadPos).position(0);
        bb = ByteBuffer.allocateDirect(quadTex.length * 4);
        bb.order(ByteOrder.nativeOrder());
        quadTexBuffer = bb.asFloatBuffer();
        quadTexBuffer.put(quadTex).position(0);

        // The rect program gets its own copies of the same quad and texture coordinates, so each
        // bind rewinds only its own buffers.
        bb = ByteBuffer.allocateDirect(quadPos.length * 4);
        bb.order(ByteOrder.nativeOrder());
        rectPosBuffer = bb.asFloatBuffer();
        rectPosBuffer.put(quadPos).position(0);
        bb = ByteBuffer.allocateDirect(quadTex.length * 4);
        bb.order(ByteOrder.nativeOrder());
        rectTexBuffer = bb.asFloatBuffer();
        rectTexBuffer.put(quadTex).position(0);
    }

    /**
     * Returns lanes, emitters and all particles to their idle state, empties both trail lists and
     * the command queue, and posts zero counts to the host; only array state changes, and the
     * direct buffers catch up on the next updateParticles.
     */
    public final void reset() {
        for (int i = 0; i < laneCount; i++) {
            lanes[i].startIndex = 0;
            lanes[i].laneStart = 0;
            lanes[i].laneCount = 0;
            lanes[i].active = false;
        }
        for (int i = 0; i < strokeCount; i++) {
            particles[i].reset();
        }
        for (int i = 0; i < maxParticles; i++) {
            // (-1, -1) lies outside the 0..1 view and fails the positive-coordinate test in
            // updateParticles, so the particle stays dormant.
            resetParticle(i, -1, -1, false, 0);
            particleRepeats[i] = 0;
        }
        for (int i = 0; i < activeTrails.size(); i++) {
            activeTrails.get(i).sprites.clear();
        }
        activeTrails.clear();
        for (int i = 0; i < pastTrails.size(); i++) {
            pastTrails.get(i).sprites.clear();
        }
        pastTrails.clear();
        commands.clear();
        ((LiveMainActivity) host).runOnUiThread(new MenuStateRunnable(((LiveMainActivity) host), 0, 0));
    }

    /**
     * For each active lane, ages and moves the live particles of its emitters, respawns or parks
     * particles whose age reaches their lifetime, drops emitters that fall below 80 percent live
     * particles and releases lanes that lose too many emitters, then copies all three arrays into
     * their direct buffers. onDrawFrame calls it once per frame before drawing.
     */
    public final void updateParticles() {
        int aliveCount, effectiveCount, deadCount, i, j, k;

        // Keep threshold: with 40 particles an emitter needs 32 live ones.
        float pr = 0.8f;
        for (k = 0; k < laneCount; k++) {
            if (!lanes[k].active)
                continue;

            deadCount = 0;

            for (j = 0; j < lanes[k].laneCount; j++) {
                int pi = lanes[k].laneStart + j;
                boolean keep = false;
                if (particles[pi].alive) {
                    aliveCount = 0;
                    // age is the emitter's first particle index, so its particles are the next
                    // particlesPerStroke slots.
                    for (i = particles[pi].age; i < particles[pi].age + particlesPerStroke; i++) {
                        int vi = i * 2, pvi = i * 3;
                        // Parked particles sit at -1, and a particle drifting past the left or
                        // bottom edge also stops being counted or moved.
                        if (particlePositions[vi] <= 0 || particlePositions[vi + 1] <= 0) {
                            continue;
                        }
                        aliveCount++;
                        // Age grows 0.1 per frame, so a lifetime of 0.8 to 3.5 lasts about 8 to 35
                        // frames.
                        particleParams[pvi] += 0.1f;
                        if (particleParams[pvi] >= particleParams[pvi + 1]) {
                            if (!strokeCounting) {
                                particleRepeats[i]++;
                            }
                            if (particleRepeats[i] < maxRepeats) {
                                // Respawns at the emitter with a new random lifetime (life -1);
                                // velocity is recomputed only when directionMode is 1, otherwise
                                // the previous velocity is reused.
                                resetParticle(i, particles[pi].posX, particles[pi].posY,
                                        1 == directionMode, -1);
                            } else {
                                // Parked at (-1, -1) with zero lifetime and its repeat count
                                // cleared.
                                resetParticle(i, -1, -1, false, 0);
                                particleRepeats[i] = 0;
                            }
                        } else {
                            particlePositions[vi] += particleVelocities[vi];
                            particlePositions[vi + 1] += particleVelocities[vi + 1];
                        }
                        // Lane texture 5 with paint mode 0 and colour mode 5 recolours each live
                        // particle every frame, about 30 percent reddish, 30 percent greenish and
                        // 40 percent bluish. Alive emitters must hold an in-range lane index here,
                        // since -1 would throw.
                        if (5 == lanes[particles[pi].laneIndex].startIndex && paintMode == 0 && 5 == colorMode) {
                            float rr = random.nextFloat();
                            if (rr < 0.3) {
                                particleColors[pvi + 0] = 1.0f;
                                particleColors[pvi + 1] = 0.6f;
                                particleColors[pvi + 2] = 0.6f;
                            } else if (rr < 0.6) {
                                particleColors[pvi + 0] = 0.6f;
                                particleColors[pvi + 1] = 1.0f;
                                particleColors[pvi + 2] = 0.6f;
                            } else {
                                particleColors[pvi + 0] = 0.6f;
                                particleColors[pvi + 1] = 0.6f;
                                particleColors[pvi + 2] = 1.0f;
                            }
                        }
                    }

                    effectiveCount = aliveCount;
                    if (effectiveCount >= particlesPerStroke * pr) {
                        keep = true;
                    } else {
                        // Below the threshold the emitter's whole block is parked and the emitter
                        // cleared, so it counts as dead below.
                        for (i = particles[pi].age; i < particles[pi].age + particlesPerStroke; i++) {
                            resetParticle(i, -1, -1, false, 0);
                            particleRepeats[i] = 0;
                        }
                        particles[pi].reset();
                    }
                }

                // Emitters that were already dead also count, since keep stays false for them.
                if (!keep) {
                    deadCount++;
                }
                // Release the lane once more than half of its emitters are gone
                if (deadCount > lanes[k].laneCount * 0.5f) {
                    // Every emitter of the lane is reset before the lane's fields are zeroed.
                    for (i = 0; i < lanes[k].laneCount; i++) {
                        particles[lanes[k].laneStart + i].reset();
                    }
                    // The test runs after each emitter, so in a lane of 10 it fires as soon as the
                    // sixth unkept emitter is counted; zeroing laneCount then ends the loop over
                    // that lane.
                    lanes[k].startIndex = 0;
                    lanes[k].laneStart = 0;
                    lanes[k].laneCount = 0;
                    lanes[k].active = false;
                }
            }
        }

        // Rewrites the direct buffers from the arrays; they are left positioned at the end, so
        // bindParticleProgram rewinds them before use.
        positionBuffer.position(0);
        positionBuffer.put(particlePositions);
        paramBuffer.position(0);
        paramBuffer.put(particleParams);
        colorBuffer.position(0);
        colorBuffer.put(particleColors);
    }

    /**
     * Runs the head command as a per-frame animation on commandProgress and, once nothing is
     * waiting, starts the next command in the same call. Kind 0 counts the newest active trail
     * down by 0.4 per frame and then moves it to pastTrails; kind 1 counts the newest past trail
     * up from 1 and moves it back. Any other kind stays at the head of the queue.
     */
    public final void advanceCommands() {
        boolean wait = false;
        float newProgress = 0;

        if (commands.size() > 0 && (commandProgress > -5.0f)) {
            switch (commands.getFirst().kind) {
                case 0: {
                    // A 10-sprite trail starts at 10 and drops below zero on about the 26th frame,
                    // its drawn count shrinking meanwhile.
                    if ((commandProgress -= 0.4f) < 0.0f) {
                        pastTrails.add(activeTrails.getLast());
                        activeTrails.removeLast();
                        commands.removeFirst();
                        commandProgress = -5.0f;
                    } else {
                        wait = true;
                    }
                }
                break;
                case 1: {
                    // A 10-sprite trail grows from 1 and passes 9 after 21 frames; pastTrails must
                    // be non-empty, otherwise getLast throws and onDrawFrame catches it.
                    if ((commandProgress += 0.4f) > pastTrails.getLast().sprites.size() - 1) {
                        activeTrails.add(pastTrails.getLast());
                        pastTrails.removeLast();
                        commands.removeFirst();
                        commandProgress = -5.0f;
                    } else {
                        wait = true;
                    }
                }
                break;
                default:
                    wait = true;
                    break;
            }
        }

        // Starts the head command when none is running, including right after one finishes above.
        if (!wait && commands.size() > 0) {
            switch (commands.getFirst().kind) {
                case 0: {
                    // Kind 0 starts at the full sprite count so the whole trail shows first;
                    // activeTrails must be non-empty.
                    newProgress = activeTrails.getLast().sprites.size();
                }
                break;
                case 1: {
                    newProgress = 1;
                }
                break;
                default:
                    return;
            }
            commandProgress = newProgress;
        }

    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        int i, j, k;
        long currentTime, elapsedTicks;
        Trail trail;

        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Spins with yields until 30 ms have passed since the previous frame, capping the rate
            // near 33 frames per second; the first frame passes at once because lastFrameTime
            // starts at 0.
            do {
                currentTime = SystemClock.uptimeMillis();
                elapsedTicks = currentTime - lastFrameTime;
                if (elapsedTicks < 30) {
                    Thread.yield();
                }
            } while (elapsedTicks < 30);

            lastFrameTime = currentTime;

            // Only live sprites of active trails turn; this rotation also drives the glow pulse in
            // drawSprites.
            for (k = 0; k < activeTrails.size(); k++) {
                trail = activeTrails.get(k);
                for (j = 0; j < trail.sprites.size(); j++) {
                    Sprite sprite = trail.sprites.get(j);
                    if (sprite.alive) {
                        sprite.rotation += 0.1f;
                    }
                }
            }

            // State is advanced before any drawing so this frame shows the updated values.
            updateParticles();

            advanceCommands();

            // Background: the unit quad under the bare projection covers the whole view.
            bindQuadProgram();

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Sprite blending expects premultiplied colour: the source is added in full and the
            // destination scaled by one minus source alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            bindRectProgram();
            // Every active trail but the newest is drawn in full; the newest is handled below so a
            // running kind 0 command can limit it.
            for (k = 0; k < activeTrails.size() - 1; k++) {
                activeTrails.get(k).drawSprites(-5.0f);
            }

            float from = -5.0f;
            if (commands.size() > 0) {
                switch (commands.getFirst().kind) {
                    // While a kind 0 command runs, the newest active trail shows only
                    // commandProgress sprites; kind 1 draws the trail being restored from
                    // pastTrails the same way.
                    case 0: {
                        from = commandProgress;
                    }
                    break;
                    case 1: {
                        pastTrails.getLast().drawSprites(commandProgress);
                    }
                    break;
                }
            }
            if (activeTrails.size() > 0) {
                activeTrails.getLast().drawSprites(from);
            }

            //. draw particles
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            // Particles use the purely additive blending set just above, so overlapping points
            // brighten.
            bindParticleProgram();
            {
                int ti, num;
                for (k = 0; k < laneCount; k++) {
                    if (!lanes[k].active)
                        continue;

                    GLES20.glActiveTexture(GL10.GL_TEXTURE0);
                    // Texture by lane startIndex: 0..4 use textureIds 1..5, 5 uses textureIds[2],
                    // and 6..12 use the even pattern slot (startIndex - 6) * 2, so 8 picks
                    // patternTextureIds[4]; other values bind -1.
                    ti = lanes[k].startIndex;
                    if (ti < 5) {
                        ti++;
                        num = textureIds[ti];
                    } else {
                        if (5 == ti) {
                            ti = 2;
                            num = textureIds[ti];
                        } else if (ti >= 6 && ti < 6 + 7) {
                            ti -= 6;
                            num = patternTextureIds[ti * 2];
                        } else {
                            num = -1;
                        }
                    }
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, num);

                    // Draws the lane's vertex range on the basis that emitter n owns vertices from
                    // n * 40: laneStart 5 with laneCount 5 draws 200 points from vertex 200.
                    i = lanes[k].laneStart * this.particlesPerStroke;
                    j = lanes[k].laneCount * this.particlesPerStroke;
                    GLES20.glDrawArrays(GLES20.GL_POINTS, i, j);
                }
            }
        } catch (Exception e) {
            // Any exception abandons the rest of this frame only; the next frame starts over.
            e.printStackTrace();
        }

    }

    /**
     * Adds one sprite at (x, y) to the newest active trail, and drops points while commands are
     * pending. When pendingReset is set, past trails are discarded and a new trail is opened
     * first, with the new counts posted to the host. With no active trail getLast throws and the
     * catch drops the point, after nextColor has already advanced its palette state.
     */
    public final void addPoint(float x, float y) {
        try {
            if (commands.size() > 0)
                return;

            Trail trail;
            if (pendingReset) {
                for (int i = 0; i < pastTrails.size(); i++) {
                    pastTrails.get(i).sprites.clear();
                }
                pastTrails.clear();

                trail = new Trail();
                activeTrails.add(trail);

                ((LiveMainActivity) host).runOnUiThread(new MenuStateRunnable(((LiveMainActivity) host), activeTrails.size(), pastTrails.size()));
                pendingReset = false;
            }

            Sprite sprite = new Sprite();
            sprite.spawn(x, y, colorMode, brushScale);

            Rgb rgb = nextColor();
            sprite.red = rgb.red;
            sprite.green = rgb.green;
            sprite.blue = rgb.blue;

            trail = activeTrails.getLast();
            trail.sprites.add(sprite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains every queued GL error, logging each with the same fixed text whatever the call site.
     */
    public static void checkGlError() {
        int i;
        while ((i = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("ZFirePath", "checkGlError: glAttachShader: glError " + i);
        }
    }

    /**
     * Returns 0 when either shader fails to compile or the link fails, after logging the info log;
     * a 0 result means no usable program.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = compileShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vs == 0) {
            return 0;
        }
        int fs = compileShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fs == 0) {
            return 0;
        }

        int prog = GLES20.glCreateProgram();
        if (prog != 0) {
            GLES20.glAttachShader(prog, vs);
            checkGlError();
            GLES20.glAttachShader(prog, fs);
            checkGlError();
            GLES20.glLinkProgram(prog);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e("ZFirePath", "Could not link program: ");
                Log.e("ZFirePath", GLES20.glGetProgramInfoLog(prog));
                GLES20.glDeleteProgram(prog);
                prog = 0;
            }
        }
        return prog;
    }

    /**
     * Returns the shader name, or 0 after logging and deleting the shader when compilation fails.
     */
    public static int compileShader(String shaderCode, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Log.e("ZFirePath", "Could not compile shader " + shaderType + ":");
                Log.e("ZFirePath", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Binds first so the parameters and image apply to textureId; if the resource cannot be
     * decoded the texture stays bound with no new image. The bitmap is recycled after upload
     * because GL keeps its own copy.
     */
    public static void loadTexture(Activity activity, int textureId, int resourceId) {

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        final Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);

        if (bitmap == null)
            return;

        GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        bitmap.recycle();
    }

    /**
     * Reads the current framebuffer into a new ARGB bitmap; it needs the GL thread and the arrays
     * that onSurfaceChanged sized to the surface.
     */
    public final Bitmap captureBitmap() {
        int bottom, aa, bb;
        int w = (int) surfaceWidth, h = (int) surfaceHeight;
        pixelBuffer.position(0);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        // Flip the rows and swap the red and blue channels
        bb = 0;
        aa = bb * w;
        for (bottom = 0; bottom < h; bottom++) {
            for (int k = 0; k < w; k++) {
                int pix = pixels[aa + k];
                // glReadPixels writes RGBA bytes, so on a little-endian device a pixel reads as
                // 0xAABBGGRR and swapping the red and blue bytes gives ARGB: R 0x11, G 0x22, B
                // 0x33, A 0xFF reads as 0xFF332211 and becomes 0xFF112233.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;

                // GL returns rows bottom first, so source row bb goes to row h - bb - 1; with h 4,
                // row 0 becomes row 3.
                argbPixels[(h - bb - 1) * w + k] = pix1;
            }
            bb++;
            aa = bb * w;
        }
        return Bitmap.createBitmap(argbPixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Must run on the GL thread, since it sets the clear colour and may reload slot 0; with
     * removeImage and a custom image set, it drops the path and restores the bundled background.
     */
    public final void setBackgroundColor(int color, boolean removeImage) {
        bgRed = Color.red(color) / 255f;
        bgGreen = Color.green(color) / 255f;
        bgBlue = Color.blue(color) / 255f;

        GLES20.glClearColor(bgRed, bgGreen, bgBlue, 1f);
        if (removeImage && !imagePath.equals("")) {
            imagePath = "";
            int tid = textureIds[0];
            loadTexture(activity, tid, R.drawable.bg);
        }
    }

    /**
     * Alpha is ignored; only RGB is stored, as 0..1 floats.
     */
    public final void setPenColor(int color) {
        lineRed = Color.red(color) / 255f;
        lineGreen = Color.green(color) / 255f;
        lineBlue = Color.blue(color) / 255f;
    }

    /**
     * Returns the colour for the next sprite by paintMode and advances that mode's position: 0
     * gives the pen colour, or black when colorMode is 5; 1 a fixed paletteA entry; 2 the next
     * paletteC entry; 3 a slowly stepping rainbow from paletteB; 4 baseColor; any other mode
     * black.
     */
    public final Rgb nextColor() {
        int i;
        Rgb rgb = new Rgb();

        if (0 == paintMode) {
            if (colorMode == 5) {
                return rgb;
            }
            rgb.set(lineRed, lineGreen, lineBlue);
        } else if (1 == paintMode) {
            i = colorIndex * 3;
            rgb.set(paletteA[i], paletteA[i + 1], paletteA[i + 2]);
        } else if (2 == paintMode) {
            i = cycleIndex * 3;
            rgb.set(paletteC[i], paletteC[i + 1], paletteC[i + 2]);
            cycleIndex = (cycleIndex + 1) % 7;
        } else if (3 == paintMode) {
            i = ((int) paletteProgress) * 3;
            rgb.set(paletteB[i], paletteB[i + 1], paletteB[i + 2]);

            if (colorMode >= 6) {
                // With colorMode 6 or more the rainbow moves one entry every 3 calls; otherwise it
                // moves 1/120 per call, so each colour lasts 120 sprites, and it wraps after 7
                // entries.
                paletteProgress += 1f / 3f;
            } else {
                paletteProgress += 1.0f / (this.particlesPerStroke * 3);
            }

            if (paletteProgress >= 7f) {
                paletteProgress -= 7f;
            }
        } else if (4 == paintMode) {
            setPenColor(baseColor);
            rgb.set(lineRed, lineGreen, lineBlue);
        }
        return rgb;
    }

    /**
     * Places particle i at (x, y), zeroes its age and sets its lifetime, where a negative life
     * draws a random one; velocity changes only when initVelocity is true.
     */
    public final void resetParticle(int i, float x, float y, boolean initVelocity, float life) {
        float angle;
        float vx;
        float sidejitter;
        int vi = i << 1;
        int pvi = i * 3;

        particlePositions[vi] = x + 0.0f;
        particlePositions[vi + 1] = y;

        if (initVelocity) {

            angle = emitAngle;
            sidejitter = ((float) Math.random() - 0.5f) * sideJitter;
            vx = baseSpeed + (float) Math.random() * speedJitter;

            angle = angle * (float) (Math.PI / 180f);
            float sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);
            // With the default 90 degrees cos is 0 and sin is 1, so the x speed is the side jitter
            // within ±0.001 and the y speed is 0.0003 to 0.0033, a mostly upward drift.
            particleVelocities[vi] = vx * cos + sidejitter * sin;
            particleVelocities[vi + 1] = vx * sin + sidejitter * cos;
        }

        particleParams[pvi] = 0;
        pvi++;
        if (life >= 0.0f) {
            particleParams[pvi] = life;
        } else {
            // Lifetime of 0.8 to 3.5 with the defaults, in the age units updateParticles adds 0.1
            // of per frame.
            particleParams[pvi] = speedBase + random.nextFloat() * speedRange;
        }
    }

    /**
     * Uses the bare projection as MVP and texture unit 0 with the background in textureIds[0]; the
     * caller issues the four-vertex draw.
     */
    public final void bindQuadProgram() {
        GLES20.glUseProgram(quadProgram);
        GLES20.glActiveTexture(GL10.GL_TEXTURE0);
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(textureLoc, 0);

        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, this.projectionMatrix, 0);
        quadPosBuffer.position(0);
        GLES20.glVertexAttribPointer(posLoc, 2, GLES20.GL_FLOAT, false, 0, quadPosBuffer);
        GLES20.glEnableVertexAttribArray(posLoc);
        quadTexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, quadTexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
    }

    /**
     * Point sprites sample unit 0, which onDrawFrame binds per lane; each attribute reads its
     * buffer from the start with 2, 3 and 3 floats per particle.
     */
    public final void bindParticleProgram() {
        GLES20.glUseProgram(particleProgram);
        GLES20.glUniform1i(texture1Loc, 0);
        GLES20.glUniform1f(pointSizeLoc, this.pointSize);
        GLES20.glUniformMatrix4fv(particleMvpLoc, 1, false, this.projectionMatrix, 0);
        positionBuffer.position(0);
        GLES20.glVertexAttribPointer(particlePosLoc, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(particlePosLoc);
        paramBuffer.position(0);
        GLES20.glVertexAttribPointer(particleLifeLoc, 3, GLES20.GL_FLOAT, false, 0, paramBuffer);
        GLES20.glEnableVertexAttribArray(particleLifeLoc);
        colorBuffer.position(0);
        GLES20.glVertexAttribPointer(colorAttrib, 3, GLES20.GL_FLOAT, false, 0, colorBuffer);
        GLES20.glEnableVertexAttribArray(colorAttrib);
    }

    /**
     * Sets only the quad attributes; textures and uniforms are set per sprite in drawSprites.
     */
    public final void bindRectProgram() {
        GLES20.glUseProgram(rectProgram);
        rectPosBuffer.position(0);
        GLES20.glVertexAttribPointer(rectPosLoc, 2, GLES20.GL_FLOAT, false, 0, rectPosBuffer);
        GLES20.glEnableVertexAttribArray(rectPosLoc);
        rectTexBuffer.position(0);
        GLES20.glVertexAttribPointer(rectTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, rectTexBuffer);
        GLES20.glEnableVertexAttribArray(rectTexCoordLoc);
    }

    /**
     * Compiles all four programs, caches their locations and loads every texture; it runs for each
     * new GL context, reusing names already held in the arrays.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int j;

        GLES20.glClearColor(bgRed, bgGreen, bgBlue, 0);

        // Both axes span 0..1 with the origin at bottom-left; every position in the renderer uses
        // these units.
        Matrix.orthoM(projectionMatrix, 0, 0, 1f, 0, 1f, -1f, 1f);

        //region compile shader

        quadProgram = createProgram("uniform mat4 u_MVPMatrix;\nattribute vec4 a_Position;\nattribute vec2 a_TextureCoord;\nvarying vec2 tc;\nvoid main() {\n  gl_Position = u_MVPMatrix * a_Position;\n  tc = a_TextureCoord;\n}",
                "precision lowp float;\nvarying vec2 tc;\nuniform sampler2D u_Texture;\nvoid main() {\n  gl_FragColor = texture2D(u_Texture, tc);\n}\n");
        // The quad program passes vertices through u_MVPMatrix and outputs u_Texture unchanged.
        posLoc = GLES20.glGetAttribLocation(quadProgram, "a_Position");
        texCoordLoc = GLES20.glGetAttribLocation(quadProgram, "a_TextureCoord");
        mvpLoc = GLES20.glGetUniformLocation(quadProgram, "u_MVPMatrix");
        textureLoc = GLES20.glGetUniformLocation(quadProgram, "u_Texture");

        // The particle vertex shader takes rate = age / lifetime from a_Life and scales point size
        // and colour by 1 - rate, with alpha at 0.6 of that; halfway through its life a 36-pixel
        // point draws at 18 pixels. The fragment shader multiplies the point texture by the colour
        // and then by alpha.
        particleProgram = createProgram("precision mediump float;\nuniform mat4 u_MVPMatrix;\nuniform float u_PointSize;\nattribute vec2 a_Position;\nattribute vec3 a_Life;\nattribute vec3 a_Color;\nvarying vec4 v_Color;\nvoid main()\n{\n  mediump int i = 5;\n  float rate = a_Life.x/a_Life.y;\n  if (a_Position.x > 0.01 && a_Position.y > 0.01) {\n    i = int(rate*6.0);\n    if (i >= 6) i = 5;\n  }\n  float life = 1.0 - rate*1.0;\n  gl_PointSize = (life) * u_PointSize;\n  v_Color = vec4(life, life, life, life * 0.6) * vec4(a_Color, 1.0);\n  gl_Position = u_MVPMatrix * vec4(a_Position.xy, 0.0, 1.0);\n}\n",
                "precision mediump float;\nuniform sampler2D u_Texture1;\nvarying vec4 v_Color;\nvoid main()\n{\n  vec4 c;\n  c = texture2D(u_Texture1, gl_PointCoord);\n  gl_FragColor = vec4(c.r * v_Color.r, c.g * v_Color.g, c.b * v_Color.b, 1.0) * v_Color.a;\n}\n");
        GLES20.glBindAttribLocation(particleProgram, 0, "a_Position");
        GLES20.glBindAttribLocation(particleProgram, 1, "a_Life");
        particleMvpLoc = GLES20.glGetUniformLocation(particleProgram, "u_MVPMatrix");
        pointSizeLoc = GLES20.glGetUniformLocation(particleProgram, "u_PointSize");
        texture1Loc = GLES20.glGetUniformLocation(particleProgram, "u_Texture1");
        particlePosLoc = GLES20.glGetAttribLocation(particleProgram, "a_Position");
        particleLifeLoc = GLES20.glGetAttribLocation(particleProgram, "a_Life");
        colorAttrib = GLES20.glGetAttribLocation(particleProgram, "a_Color");

        tintProgram = createProgram("uniform mat4 u_MVPMatrix;\nattribute vec2 a_Position;\nattribute vec2 a_TextureCoord;\nvarying vec2 tc;\nvoid main()\n{\n  gl_Position = u_MVPMatrix * vec4(a_Position.xy, 0.0, 1.0);\n  tc = a_TextureCoord;\n}\n",
                "precision mediump float;\nuniform sampler2D u_Texture;\nuniform vec3 u_Color;\nvarying vec2 tc;\nvoid main()\n{\n  vec4 c = texture2D(u_Texture, tc);\n  gl_FragColor = vec4(c.r*u_Color.r, c.g*u_Color.g, c.b*u_Color.b, c.a);\n}\n");
        GLES20.glGetAttribLocation(tintProgram, "a_Position");
        GLES20.glGetUniformLocation(tintProgram, "u_Color");
        GLES20.glGetUniformLocation(tintProgram, "u_MVPMatrix");
        GLES20.glGetAttribLocation(tintProgram, "a_TextureCoord");
        GLES20.glGetUniformLocation(tintProgram, "u_Texture");

        // The rect fragment shader outputs u_Tex1 plus u_Tex2 tinted by u_Color and the pulse
        // ratio, with alpha the sum of u_Tex1 alpha and u_Tex2 alpha times u_Color alpha; with
        // u_Color zero only u_Tex1 remains.
        rectProgram = createProgram("uniform mat4 u_MVPMatrix;\nattribute vec4 a_Position;\nattribute vec2 a_TextureCoord;\nvarying vec2 tc;\nvoid main() {\n  gl_Position = u_MVPMatrix * a_Position;\n  tc = a_TextureCoord;\n}",
                "precision lowp float;\nvarying vec2 tc;\nuniform sampler2D u_Tex1;\nuniform sampler2D u_Tex2;\nuniform vec4 u_Color;\nuniform float u_Life;\nfloat pi = 3.1415926;\nvoid main() {\n  vec4 c = texture2D(u_Tex1, tc);\n  vec4 c2 = texture2D(u_Tex2, tc);\n  float ratio = 1.0;\n  float life = 0.2 + abs(cos(u_Life * 0.1 * pi)) / 1.2;\n  ratio *= life;\n  gl_FragColor = c + vec4(ratio*c2.r*u_Color.r, ratio*c2.g*u_Color.g, ratio*c2.b*u_Color.b, c2.a*u_Color.a);\n}\n");
        // Only this program's failure stops startup; the others yield 0 without an exception.
        if (rectProgram == 0) {
            throw new RuntimeException("Rect shader compilation failed");
        }
        rectPosLoc = GLES20.glGetAttribLocation(rectProgram, "a_Position");
        rectTexCoordLoc = GLES20.glGetAttribLocation(rectProgram, "a_TextureCoord");
        rectColorLoc = GLES20.glGetUniformLocation(rectProgram, "u_Color");
        rectLifeLoc = GLES20.glGetUniformLocation(rectProgram, "u_Life");
        rectMvpLoc = GLES20.glGetUniformLocation(rectProgram, "u_MVPMatrix");
        tex1Loc = GLES20.glGetUniformLocation(rectProgram, "u_Tex1");
        tex2Loc = GLES20.glGetUniformLocation(rectProgram, "u_Tex2");
        //endregion

        //region textures
        {
            // Names are generated only while slot 0 still holds -1; later surfaces reload images
            // into the same names.
            if (textureIds[0] < 0) {
                GLES20.glGenTextures(textureIds.length, textureIds, 0);
            }
            String imagePath = this.imagePath;
            int tid;
            Activity bra = activity;
            int[] btexid = this.backgroundResIds;

            // With no custom image, each slot loads its backgroundResIds entry in order.
            if ("" == imagePath) {
                for (j = 0; j < textureIds.length; j++) {
                    loadTexture(bra, textureIds[j], btexid[j]);
                }
            } else {
                // A custom image is decoded into slot 0 only; slots 1..5 still come from resources
                // below.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

                //adapt to the surface size
                int nwidth = 1 << (int) (Math.log(surfaceWidth) / Math.log(2.0));
                // The target edge is the largest power of two below the surface edge, halved when
                // the edge is itself a power of two, then both edges take the larger: 1080 by 1920
                // gives 1024 by 1024, and an exact 1024 edge gives 512.
                int nheight = 1 << (int) (Math.log(surfaceHeight) / Math.log(2.0));
                if (nwidth == surfaceWidth) {
                    nwidth >>= 1;
                }
                if (nheight == surfaceHeight) {
                    nheight >>= 1;
                }

                int mm;
                mm = nwidth > nheight ? nwidth : nheight;
                nheight = mm;
                nwidth = mm;


                boolean abv = ((surfaceWidth > surfaceHeight));
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                final int outheight = options.outHeight;
                final int outWidth = options.outWidth;
                int inSampleSize = 1;

                // Subsamples by the smaller rounded ratio: a 4000 by 3000 image against 1024 gives
                // min(3, 4) = 3.
                if (outheight > nheight || outWidth > nwidth) {
                    inSampleSize = Math.round((float) outheight / nheight);
                    int rr = Math.round((float) outWidth / nwidth);
                    inSampleSize = inSampleSize < rr ? inSampleSize : rr;
                }

                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                // RGB_565 uses 2 bytes per pixel and has no alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap mpt = BitmapFactory.decodeFile(imagePath, options);

                //fit the surface bounds(rotate)
                Bitmap bt = mpt;
                if (bt != null) {
                    int ms = bt.getWidth(), ss = bt.getHeight();
                    android.graphics.Matrix mat = new android.graphics.Matrix();
                    // Rotates 90 degrees when the image's orientation differs from the surface's;
                    // a square image is not rotated.
                    if (abv && ss > ms || !abv && ms > ss) {
                        mat.postRotate(90);
                        bt = Bitmap.createBitmap(bt, 0, 0, ms, ss, mat, false);

                    }

                    //fit the surface bounds(bound)
                    mm = bt.getWidth();
                    ss = bt.getHeight();

                    // Scales to exactly the square target with filtering, so the image's aspect
                    // ratio is not kept.
                    mat = new android.graphics.Matrix();
                    mat.postScale((float) (nwidth) / (float) (mm), (float) (nheight) / (float) (ss));
                    bt = Bitmap.createBitmap(bt, 0, 0, mm, ss, mat, true);
                }

                // tid only flags success; 0 means decoding failed and the bundled background is
                // loaded instead.
                if (bt == null) {
                    tid = 0;
                } else {
                    tid = 1;
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bt, 0);

                    bt.recycle();
                }
                if (tid == 0) {//load fail
                    loadTexture(bra, textureIds[0], R.drawable.bg);
                }
                for (j = 1; j < textureIds.length; j++) {
                    loadTexture(bra, textureIds[j], btexid[j]);
                }
            }

            // Pattern textures load in patternResIds order, matching the catalog's start and end
            // indices.
            if (patternTextureIds[0] < 0) {
                GLES20.glGenTextures(patternTextureIds.length, patternTextureIds, 0);
            }
            for (j = 0; j < patternTextureIds.length; j++) {
                loadTexture(bra, patternTextureIds[j], patternResIds[j]);
            }
            if (numberTextureIds[0] < 0) {
                GLES20.glGenTextures(numberTextureIds.length, numberTextureIds, 0);
            }
            for (j = 0; j < numberTextureIds.length; j++) {
                loadTexture(bra, numberTextureIds[j], numberResIds[j]);
            }

        }
        //endregion

        GLES20.glEnable(GL10.GL_TEXTURE_2D);

        // Depth testing and depth writes are off and blending is on, so draw order alone decides
        // layering.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glEnable(GLES20.GL_BLEND);


    }

    /**
     * Records the new size, derives brushScale from the saved size preference and reallocates the
     * read-back arrays when the pixel count changes.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        String prefName = variant == 1 ? "LiveGlowDrawingArt" : "LiveGlowFlowersArt";
        int size = activity.getSharedPreferences(prefName, 0).getInt("current_size", 200);
        // The default 200 becomes 25, and (25 + 30 - 10) / 480 gives a brushScale of about 0.094.
        size = size / 8;

        float ds;

        ds = 10.0f;
        brushScale = size + 30f - ds;
        brushScale /= 480f;

        // The arrays are reused while width * height is unchanged; pixelBuffer must wrap the new
        // pixels array for captureBitmap to read it.
        if (pixels == null || pixels.length != width * height) {//init first, and again on a new size
            pixels = new int[(int) (surfaceWidth * surfaceHeight)];
            argbPixels = new int[(int) (surfaceWidth * surfaceHeight)];

            pixelBuffer = IntBuffer.wrap(pixels);
        }

        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * A group of consecutive emitters drawn with one texture: startIndex picks that texture and
     * the recolouring mode, laneStart and laneCount give the emitter range, and only active lanes
     * are updated and drawn.
     */
    public final class Lane {
        public int startIndex = 0;
        public int laneStart = 0;

        public int laneCount = 0;

        public boolean active = false;
    }

    /**
     * Queued trail command; kind 0 animates the newest active trail away, and kind 1 brings the
     * newest past trail back.
     */
    public static final class Step {
        public final int kind;

        public Step(int kind) {
            this.kind = kind;
        }
    }
}
