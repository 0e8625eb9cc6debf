/*
 * Robolectric tests of the live glow renderer, reached through an activity opened by
 * LiveMainActivityTest. They cover GL callbacks called with null GL objects, brush scale and
 * capture size, sprite rotation per frame, release of a lane, symmetry mirroring, undo and redo
 * steps queued as commands and played one per frame, and the sprite colour for each paint and
 * colour mode. All opened activities are closed after every test.
 */
package com.jallavo.liveglowdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveGlowRendererTest {

    @After
    public void close() {
        LiveMainActivityTest.closeAll();
    }

    /** Plays queued undo/redo steps as frames do (advanceCommands once a frame). */
    static void runCommands(LiveGlowRenderer renderer) {
        // The 500-frame cap makes a queue that never drains fail the assert below instead of
        // looping forever.
        for (int frame = 0; frame < 500 && renderer.commands.size() > 0; frame++) {
            renderer.advanceCommands();
        }
        assertEquals(0, renderer.commands.size());
    }

    @Test
    public void callbacksRunOnTheGlStandInsAndFramesArePaced() throws Exception {
        LiveGlowRenderer renderer = LiveMainActivityTest.open(1).glSurfaceView.renderer;
        // The callbacks are passed null for the GL objects, so the code they run must not use
        // them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 470);
        // For a 320 by 470 surface the expected scale is 45/480 = 0.09375.
        assertEquals((25 + 30 - 10) / 480f, renderer.brushScale, 1e-6f);
        assertEquals(320, renderer.captureBitmap().getWidth());
        // A later size change also resizes the captured bitmap to the new width.
        renderer.onSurfaceChanged(null, 640, 480);
        assertEquals(640, renderer.captureBitmap().getWidth());
        // Setting pendingReset makes the next point start a new trail.
        renderer.pendingReset = true;
        renderer.addPoint(0.5f, 0.5f);
        LiveGlowRenderer.Sprite sprite = renderer.activeTrails.getFirst().sprites.get(0);
        // Three frames, each after 30 ms of looper time, add up to a sprite rotation of 0.3.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            renderer.onDrawFrame(null);
        }
        assertEquals(0.3f, sprite.rotation, 1e-5f);
    }

    @Test
    public void releasingALaneResetsEachOfItsEmitters() throws Exception {
        LiveGlowRenderer renderer = LiveMainActivityTest.open(1).glSurfaceView.renderer;
        LiveGlowRenderer.Lane lane = renderer.lanes[0];
        lane.active = true;
        lane.laneStart = 2;
        lane.laneCount = 4;
        int slots = renderer.particlesPerStroke;
        // Lane 0 owns emitters 2 to 5, each marked alive and given an age of e times the slots per
        // stroke.
        for (int e = 2; e < 6; e++) {
            renderer.particles[e].alive = true;
            renderer.particles[e].laneIndex = 0;
            renderer.particles[e].age = e * slots;
        }
        // emitters 2 to 4 have no live slot; every slot of emitter 5 lives on
        for (int i = 5 * slots; i < 6 * slots; i++) {
            // Positions hold 2 floats per slot and params hold 3, so slot i's entries start at
            // indexes 2i and 3i.
            renderer.particlePositions[2 * i] = renderer.particlePositions[2 * i + 1] = 0.5f;
            renderer.particleParams[3 * i + 1] = 100f;
        }
        // One update releases the lane and kills all four emitters, including emitter 5 whose
        // slots still live.
        renderer.updateParticles();
        assertFalse(lane.active);
        for (int e = 2; e < 6; e++) {
            assertFalse(renderer.particles[e].alive);
        }
    }

    @Test
    public void symmetryModesMirrorEachPoint() throws Exception {
        LiveMainActivity activity = LiveMainActivityTest.open(1);
        // Each row lists the sprites one stroke makes in that mode. 0.775 is 1 - 0.225 and 0.1 is
        // 1 - 0.9: mode 1 mirrors x, mode 2 mirrors y, mode 3 does both, and mode 4 mirrors
        // through the centre.
        float[][][] expected = {
                {{0.225f, 0.9f}},
                {{0.225f, 0.9f}, {0.775f, 0.9f}},
                {{0.225f, 0.9f}, {0.225f, 0.1f}},
                {{0.225f, 0.9f}, {0.775f, 0.9f}, {0.225f, 0.1f}, {0.775f, 0.1f}},
                {{0.225f, 0.9f}, {0.775f, 0.1f}}};
        for (int mode = 0; mode < expected.length; mode++) {
            activity.glSurfaceView.setSymmetryMode(mode);
            LiveMainActivityTest.stroke(activity, 32, 47, 1);
            // Every stroke starts a new trail, so the sprites of the latest one are read.
            List<LiveGlowRenderer.Sprite> sprites = activity.glSurfaceView.renderer.activeTrails.getLast().sprites;
            assertEquals(expected[mode].length, sprites.size());
            for (int i = 0; i < sprites.size(); i++) {
                assertEquals(expected[mode][i][0], sprites.get(i).posX, 1e-4f);
                assertEquals(expected[mode][i][1], sprites.get(i).posY, 1e-4f);
            }
        }
    }

    @Test
    public void stepsMoveTrailsAndANewStrokeDropsTheRedoList() throws Exception {
        LiveGlowRenderer renderer = LiveMainActivityTest.open(1).glSurfaceView.renderer;
        // Two trails of three points each are built, with pendingReset before each so the second
        // does not extend the first.
        for (int trail = 0; trail < 2; trail++) {
            renderer.pendingReset = true;
            for (int i = 0; i < 3; i++) {
                renderer.addPoint(0.1f * i, 0.5f);
            }
        }
        LiveGlowRenderer.Trail second = renderer.activeTrails.getLast();
        renderer.commands.add(new LiveGlowRenderer.Step(0));
        renderer.advanceCommands();
        // After one advance, the step's progress is exactly 3.
        assertEquals(3f, renderer.commandProgress, 0f);
        renderer.addPoint(0.9f, 0.9f);
        // A point added while the step is running does not grow the trail being stepped.
        assertEquals(3, second.sprites.size());
        runCommands(renderer);
        // When the queue drains, progress ends at -5, the second trail has moved to pastTrails,
        // and one trail is left active.
        assertEquals(-5f, renderer.commandProgress, 0f);
        assertEquals(second, renderer.pastTrails.getLast());
        assertEquals(1, renderer.activeTrails.size());

        renderer.commands.add(new LiveGlowRenderer.Step(1));
        runCommands(renderer);
        // Step(1) moves the trail from pastTrails back into activeTrails.
        assertEquals(second, renderer.activeTrails.getLast());

        renderer.commands.add(new LiveGlowRenderer.Step(0));
        runCommands(renderer);
        renderer.pendingReset = true;
        renderer.addPoint(0.5f, 0.5f);
        // Starting a new stroke after a step clears pastTrails, so nothing is left to bring back.
        assertEquals(0, renderer.pastTrails.size());
        assertEquals(2, renderer.activeTrails.size());
    }

    @Test
    public void colourModesPickTheSpriteColour() throws Exception {
        LiveGlowRenderer renderer = LiveMainActivityTest.open(1).glSurfaceView.renderer;
        renderer.paintMode = 0;
        renderer.colorMode = 0;
        renderer.setPenColor(0xFF336699);
        // Paint mode 0 with colour mode 0 takes the pen colour, so blue is 0x99/255 = 0.6. Colour
        // mode 5 gives blue 0 instead.
        assertEquals(0x99 / 255f, renderer.nextColor().blue, 1e-3f);
        renderer.colorMode = 5;
        assertEquals(0f, renderer.nextColor().blue, 0f);

        renderer.paintMode = 1;
        renderer.colorIndex = 2;
        // With colorIndex 2, green is read at paletteA[2*3+1] = paletteA[7], so the palette holds
        // 3 floats per colour.
        assertEquals(LiveGlowRenderer.paletteA[7], renderer.nextColor().green, 0f);

        renderer.paintMode = 2;
        renderer.cycleIndex = 6;
        // Cycle index 6 reads red at paletteC[18]. The next call reads paletteC[0], so the cycle
        // wraps back after index 6.
        assertEquals(LiveGlowRenderer.paletteC[18], renderer.nextColor().red, 0f);
        assertEquals(LiveGlowRenderer.paletteC[0], renderer.nextColor().red, 0f);

        renderer.paintMode = 3;
        renderer.colorMode = 6;
        renderer.paletteProgress = 0;
        for (int i = 0; i < 3; i++) {
            // In colour mode 6 the first three picks have green 0 and the fourth has 0.65. In
            // colour mode 0 it takes 125 picks before the next one has green 0.65.
            assertEquals(0f, renderer.nextColor().green, 0f);
        }
        assertEquals(0.65f, renderer.nextColor().green, 0f);
        renderer.colorMode = 0;
        renderer.paletteProgress = 0;
        for (int i = 0; i < 125; i++) {
            renderer.nextColor();
        }
        assertEquals(0.65f, renderer.nextColor().green, 0f);

        renderer.paintMode = 4;
        renderer.baseColor = Color.GREEN;
        // Paint mode 4 uses baseColor, so Color.GREEN gives green 1 and red 0.
        assertEquals(1f, renderer.nextColor().green, 0f);
        assertTrue(renderer.nextColor().red == 0f);
    }
}
