// Abstract flowers: touching or dragging on the transparent canvas grows flowers. The app calls
// show_config, hide_config, clear_garden, save_canvas and share_canvas; the page that loads this
// script sets HIGH_QUALITY (device pixels and more growth steps) first.
var canvas = document.getElementById('garden');
var ctx = canvas.getContext('2d');
var panel = document.getElementById('config');
var sizeInput = document.getElementById('flower_size');
var scale = HIGH_QUALITY ? (window.devicePixelRatio || 1) : 1;
var steps = HIGH_QUALITY ? 24 : 12;
var color = '#ff5fa2';
var size = Number(sizeInput.value);
var growing = [];
var drawing = false;
var lastPlant = null;
var animating = false;

canvas.width = Math.round(window.innerWidth * scale);
canvas.height = Math.round(window.innerHeight * scale);

function rgba(hex, white, alpha) {
    var n = parseInt(hex.slice(1), 16);
    var c = [n >> 16, (n >> 8) & 255, n & 255].map(function (v) { return Math.round(v + (255 - v) * white); });
    return 'rgba(' + c.join(',') + ',' + alpha + ')';
}

function plant(x, y) {
    growing.push({x: x, y: y, radius: size * scale * (0.7 + Math.random() * 0.6), color: color,
        petals: 5 + Math.floor(Math.random() * 5), turn: Math.random() * Math.PI * 2, step: 0});
    lastPlant = {x: x, y: y};
    if (!animating) {
        animating = true;
        window.requestAnimationFrame(grow);
    }
}

// Each frame draws one more translucent layer of every growing flower, a little larger and
// twisted further, so the layers build up into the flower.
function grow_flower(f) {
    var t = ++f.step / steps;
    var r = f.radius * t;
    for (var i = 0; i < f.petals; i++) {
        var a = f.turn + i * 2 * Math.PI / f.petals + t * 0.6;
        ctx.beginPath();
        ctx.ellipse(f.x + Math.cos(a) * r * 0.5, f.y + Math.sin(a) * r * 0.5, r * 0.5, r * 0.18, a, 0, 2 * Math.PI);
        ctx.fillStyle = rgba(f.color, i % 2 ? 0.45 : 0, 0.15);
        ctx.fill();
    }
    if (f.step === steps) {
        ctx.beginPath();
        ctx.arc(f.x, f.y, f.radius * 0.14, 0, 2 * Math.PI);
        ctx.fillStyle = rgba(f.color, 0.75, 0.9);
        ctx.fill();
    }
    return f.step < steps;
}

function grow() {
    growing = growing.filter(grow_flower);
    animating = growing.length > 0;
    if (animating) {
        window.requestAnimationFrame(grow);
    }
}

canvas.addEventListener('pointerdown', function (e) {
    drawing = true;
    plant(e.clientX * scale, e.clientY * scale);
});
canvas.addEventListener('pointermove', function (e) {
    var x = e.clientX * scale, y = e.clientY * scale;
    if (drawing && Math.hypot(x - lastPlant.x, y - lastPlant.y) >= size * scale * 0.6) {
        plant(x, y);
    }
});
canvas.addEventListener('pointerup', function () { drawing = false; });
canvas.addEventListener('pointercancel', function () { drawing = false; });

panel.addEventListener('click', function (e) {
    if (e.target.dataset && e.target.dataset.color) {
        color = e.target.dataset.color;
    }
});
sizeInput.addEventListener('input', function () { size = Number(sizeInput.value); });

function show_config() {
    panel.style.display = 'block';
}

function hide_config() {
    panel.style.display = 'none';
}

function clear_garden() {
    growing = [];
    ctx.clearRect(0, 0, canvas.width, canvas.height);
}

// The canvas as base64 PNG without the "data:image/png;base64," prefix, as AndroidHelper decodes it.
function canvas_png() {
    return canvas.toDataURL('image/png').split(',')[1];
}

function save_canvas() {
    AndroidHelper.saveImageFile(canvas_png());
}

function share_canvas() {
    AndroidHelper.shareImageFile(canvas_png());
}
