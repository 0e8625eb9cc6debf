// The abstract flowers page script against a minimal fake DOM and canvas.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const vm = require('node:vm');

const source = fs.readFileSync(path.join(__dirname, '../../main/assets/test/garden.js'), 'utf8');

function element(extra) {
    const listeners = {};
    return Object.assign({
        style: {}, listeners,
        addEventListener: (type, f) => { listeners[type] = f; },
    }, extra);
}

function page(highQuality) {
    const calls = [];
    const ctx = new Proxy({}, {
        get: (t, k) => (...args) => calls.push([k, ...args]),
        set: (t, k, v) => calls.push([k, v]),
    });
    const frames = [];
    const sent = [];
    const els = {
        garden: element({getContext: () => ctx, toDataURL: (type) => 'data:' + type + ';base64,iVBORw0K'}),
        config: element({}),
        flower_size: element({value: '40'}),
    };
    const win = {
        HIGH_QUALITY: highQuality, devicePixelRatio: 2, innerWidth: 300, innerHeight: 200,
        document: {getElementById: (id) => els[id]},
        requestAnimationFrame: (f) => frames.push(f),
        AndroidHelper: {saveImageFile: (b) => sent.push(['save', b]), shareImageFile: (b) => sent.push(['share', b])},
    };
    win.window = win;
    vm.createContext(win);
    vm.runInContext(source, win);
    const runFrames = () => { while (frames.length) frames.shift()(); };
    return {win, els, calls, frames, sent, runFrames, canvas: els.garden};
}

test('high quality draws at device pixels, the plain page at CSS pixels', () => {
    assert.deepStrictEqual([page(true).canvas.width, page(true).canvas.height], [600, 400]);
    assert.deepStrictEqual([page(false).canvas.width, page(false).canvas.height], [300, 200]);
});

test('a touch grows a flower in the chosen colour until it is full grown', () => {
    const p = page(false);
    p.els.config.listeners.click({target: {dataset: {color: '#3fc8ff'}}});
    p.canvas.listeners.pointerdown({clientX: 100, clientY: 50});
    assert.strictEqual(p.frames.length, 1);
    p.runFrames();
    const petals = p.calls.filter((c) => c[0] === 'ellipse');
    assert.ok(petals.length >= 12 * 5);
    assert.ok(petals.every((c) => Math.hypot(c[1] - 100, c[2] - 50) <= 40 * 1.3 * 0.5 + 1e-9));
    assert.ok(p.calls.some((c) => c[0] === 'arc' && c[1] === 100 && c[2] === 50));
    assert.strictEqual(p.win.growing.length, 0);
    assert.strictEqual(p.win.animating, false);
    const fills = p.calls.filter((c) => c[0] === 'fillStyle').map((c) => c[1]);
    assert.strictEqual(fills.length, petals.length + 1);
    assert.ok(fills.includes('rgba(63,200,255,0.15)'));
});

test('dragging plants a new flower every size step, not after lifting', () => {
    const p = page(true);
    p.els.flower_size.value = '20';
    p.els.flower_size.listeners.input();
    p.canvas.listeners.pointerdown({clientX: 10, clientY: 10});
    p.canvas.listeners.pointermove({clientX: 15, clientY: 10});
    assert.strictEqual(p.win.growing.length, 1);
    p.canvas.listeners.pointermove({clientX: 22, clientY: 10});
    assert.strictEqual(p.win.growing.length, 2);
    assert.strictEqual(p.win.growing[1].x, 44);
    p.canvas.listeners.pointerup({});
    p.canvas.listeners.pointermove({clientX: 90, clientY: 90});
    assert.strictEqual(p.win.growing.length, 2);
    assert.strictEqual(p.frames.length, 1);
});

test('the functions the app calls: config panel, clear, save and share', () => {
    const p = page(true);
    p.win.show_config();
    assert.strictEqual(p.els.config.style.display, 'block');
    p.win.hide_config();
    assert.strictEqual(p.els.config.style.display, 'none');
    p.canvas.listeners.pointerdown({clientX: 10, clientY: 10});
    p.win.clear_garden();
    assert.deepStrictEqual(p.calls.at(-1), ['clearRect', 0, 0, 600, 400]);
    p.runFrames();
    assert.ok(!p.calls.some((c) => c[0] === 'ellipse'));
    p.win.save_canvas();
    p.win.share_canvas();
    assert.deepStrictEqual(p.sent, [['save', 'iVBORw0K'], ['share', 'iVBORw0K']]);
});
