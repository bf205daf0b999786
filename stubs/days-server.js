// Stand-in for the app's own server (BuildConfig.DAYS_API_ORIGIN), which can't be had here:
// a small working backend for sign-in, sync, devices, friend wake and location sharing under /api/days.
// Plain Node 20, no packages; listens on 127.0.0.1 only; data in memory, sign-in is a plain name form.
// Usage: node stubs/days-server.js [PORT]   (default 8787)
'use strict';
const http = require('http');
const crypto = require('crypto');

const PORT = Number(process.argv[2] || 8787);
const PREFIX = '/api/days';
const ADMINS = (process.env.DAYS_ADMINS || 'admin').split(',').map((s) => s.trim()).filter(Boolean);
const CODE_TTL = 5 * 60 * 1000;
const DAY = 24 * 60 * 60 * 1000;

const users = new Map();      // sub -> {sub, name, lastSignIn}
const subByName = new Map();  // name -> sub
const codes = new Map();      // code -> {sub, expires}
const tokens = new Map();     // token -> sub
const snapshots = new Map();  // sub -> {version, data, updatedAt}
const devices = new Map();    // deviceId -> {id, ownerSub, ...}
const alarmGrants = new Map();
const alarmSettings = new Map();
const alarms = new Map();
const locGrants = new Map();
const fixes = new Map();      // sub -> {lat, lon, accuracy, at}
const sharing = new Map();    // sub -> bool
const counters = { u: 0, d: 0, g: 0, a: 0, l: 0 };
const nextId = (p) => p + ++counters[p];
const randomHex = (n) => crypto.randomBytes(n).toString('hex');

class HttpError extends Error {
  constructor(status, code, message, extra) { super(message); Object.assign(this, { status, code, extra }); }
}
const fail = (status, code, message, extra) => { throw new HttpError(status, code, message, extra); };

const userView = (u) => ({ sub: u.sub, name: u.name, avatarUrl: null, accountSub: 'days:' + u.sub });
const nameOf = (sub) => (users.get(sub) || {}).name || null;
const str = (v, max) => (typeof v === 'string' ? v.slice(0, max) : null);
const num = (v) => (typeof v === 'number' && Number.isFinite(v) ? v : null);
const escapeHtml = (s) => String(s).replace(/[&<>"']/g, (c) => `&#${c.charCodeAt(0)};`);

function signIn(name) {
  let sub = subByName.get(name);
  if (!sub) {
    sub = nextId('u');
    subByName.set(name, sub);
    users.set(sub, { sub, name, lastSignIn: 0 });
  }
  return users.get(sub);
}

function checkGrantee(me, granteeSub) {
  if (typeof granteeSub !== 'string' || !users.has(granteeSub) || granteeSub === me.sub) {
    fail(400, 'BAD_GRANTEE', '无效的授权对象');
  }
  return users.get(granteeSub);
}

// Validates scope fields; returns the normalized part of a grant.
function checkScope(body, allowed) {
  const scope = body.scope;
  if (!allowed.includes(scope)) fail(400, 'BAD_SCOPE', 'scope must be one of ' + allowed.join(', '));
  const out = { scope, startsAt: null, endsAt: null };
  if (allowed.includes('ENTITY_BOUND')) {
    out.entityKey = null;
    out.entityLabel = str(body.entityLabel, 200);
  }
  if (scope === 'ENTITY_BOUND') {
    if (typeof body.entityKey !== 'string' || !body.entityKey.trim()) fail(400, 'BAD_SCOPE', 'entityKey is required');
    out.entityKey = body.entityKey;
  }
  if (scope === 'TIME_RANGE') {
    const startsAt = num(body.startsAt), endsAt = num(body.endsAt);
    if (startsAt === null || endsAt === null || startsAt >= endsAt) fail(400, 'BAD_SCOPE', 'startsAt < endsAt required');
    Object.assign(out, { startsAt, endsAt });
  }
  return out;
}

function getSettings(sub) {
  return alarmSettings.get(sub) || { allowNight: false, maxPerDay: 3 };
}

function locationLists(sub) {
  const all = [...locGrants.values()].filter((g) => g.status !== 'REVOKED');
  return { given: all.filter((g) => g.ownerSub === sub), received: all.filter((g) => g.granteeSub === sub) };
}

function ownLocGrant(me, id) {
  const g = locGrants.get(id);
  if (!g || g.ownerSub !== me.sub) fail(404, 'GRANT_NOT_FOUND', '授权不存在');
  return g;
}

function loginPage(message) {
  return `<!doctype html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>Days 登录</title></head><body style="font-family:sans-serif;max-width:24em;margin:3em auto;padding:0 1em">
<h1>Days 登录</h1>${message ? `<p style="color:#b00">${escapeHtml(message)}</p>` : ''}
<form method="post" action="${PREFIX}/auth/login">
<label>名字 <input type="text" name="name" autofocus></label>
<button type="submit">登录</button></form></body></html>`;
}

const routes = [];
const route = (method, pattern, auth, handler) => routes.push({ method, pattern, auth, handler });

route('GET', '/auth/login', false, () => ({ html: loginPage() }));

route('POST', '/auth/login', false, ({ form }) => {
  const name = (form.get('name') || '').trim();
  if (!name) return { status: 400, html: loginPage('请输入名字 (name is required)') };
  const user = signIn(name);
  const code = randomHex(16);
  codes.set(code, { sub: user.sub, expires: Date.now() + CODE_TTL });
  return { status: 302, headers: { Location: 'kemiao-days://auth?code=' + code } };
});

route('POST', '/auth/handoff', false, ({ body }) => {
  const entry = typeof body.code === 'string' ? codes.get(body.code) : null;
  if (entry) codes.delete(body.code);
  if (!entry || entry.expires < Date.now()) fail(400, 'INVALID_CODE', '登录码无效或已过期');
  const token = randomHex(24);
  tokens.set(token, entry.sub);
  const user = users.get(entry.sub);
  user.lastSignIn = Date.now();
  return { token, user: userView(user) };
});

route('GET', '/session', true, ({ me }) => ({ user: userView(me) }));

route('POST', '/auth/logout', true, ({ token }) => {
  tokens.delete(token);
  return { ok: true };
});

route('GET', '/app/version', false, () => ({
  latestVersionCode: Number(process.env.DAYS_LATEST_VERSION_CODE || 26),
  latestVersionName: process.env.DAYS_LATEST_VERSION_NAME || '2.6.6',
  downloadUrl: null,
  notes: '',
}));

route('GET', '/admin/me', true, ({ me }) => ({ admin: ADMINS.includes(me.name), sub: me.sub }));

const snapshotOf = (sub) => snapshots.get(sub) || { version: 0, data: null, updatedAt: null };

route('GET', '/sync', true, ({ me }) => snapshotOf(me.sub));

route('PUT', '/sync', true, ({ me, body }) => {
  const current = snapshotOf(me.sub);
  if (body.baseVersion !== current.version) {
    fail(409, 'VERSION_CONFLICT', '云端数据已更新，请先合并', { remote: current });
  }
  const next = { version: current.version + 1, data: body.data === undefined ? null : body.data, updatedAt: Date.now() };
  snapshots.set(me.sub, next);
  return next;
});

route('POST', '/devices', true, ({ me, body }) => {
  let device = body.deviceId ? devices.get(String(body.deviceId)) : null;
  if (device && device.ownerSub !== me.sub) fail(403, 'FORBIDDEN', '设备属于其他用户');
  if (!device) {
    device = { id: nextId('d'), ownerSub: me.sub };
    devices.set(device.id, device);
  }
  const caps = body.capabilities;
  Object.assign(device, {
    appVersion: body.appVersion ?? null,
    fcmToken: str(body.fcmToken, 4096),
    capabilities: caps && typeof caps === 'object' && !Array.isArray(caps) ? caps : {},
    provider: str(body.provider, 64),
    googleServicesAvailable: !!body.googleServicesAvailable,
    region: str(body.region, 64),
    updatedAt: Date.now(),
  });
  return { device: { id: device.id, provider: device.provider, region: device.region, updatedAt: device.updatedAt } };
});

// Friend wake ("remote alarms")
route('GET', '/remote-alarms/contacts', true, ({ me }) => ({
  contacts: [...users.values()]
    .filter((u) => u.sub !== me.sub && u.lastSignIn > 0)
    .sort((a, b) => b.lastSignIn - a.lastSignIn)
    .map((u) => ({ sub: u.sub, displayName: u.name })),
}));

route('POST', '/remote-alarms/grants', true, ({ me, body }) => {
  const grantee = checkGrantee(me, body.granteeSub);
  const scope = checkScope(body, ['ENTITY_BOUND', 'TIME_RANGE', 'PERMANENT']);
  const p = body.permissions && typeof body.permissions === 'object' ? body.permissions : {};
  const flag = (v) => (v == null ? true : !!v);
  const grant = {
    id: nextId('g'), ownerSub: me.sub, ownerName: me.name, granteeSub: grantee.sub, granteeName: grantee.name,
    permissions: { createAlarm: flag(p.createAlarm), modifyOwnAlarm: flag(p.modifyOwnAlarm), cancelOwnAlarm: flag(p.cancelOwnAlarm) },
    scope: scope.scope, entityKey: scope.entityKey, entityLabel: scope.entityLabel, startsAt: scope.startsAt, endsAt: scope.endsAt,
    status: 'ACTIVE', createdAt: Date.now(),
  };
  alarmGrants.set(grant.id, grant);
  return { grant };
});

route('GET', '/remote-alarms/grants', true, ({ me }) => ({
  targets: [...alarmGrants.values()].filter((g) => g.ownerSub === me.sub && g.status === 'ACTIVE'),
}));

route('GET', '/remote-alarms/targets', true, ({ me }) => ({
  targets: [...alarmGrants.values()].filter((g) => g.granteeSub === me.sub && g.status === 'ACTIVE' &&
    !(g.scope === 'TIME_RANGE' && g.endsAt < Date.now())),
}));

route('DELETE', /^\/remote-alarms\/grants\/([^/]+)$/, true, ({ me, params }) => {
  const grant = alarmGrants.get(params[0]);
  if (!grant || grant.ownerSub !== me.sub) fail(404, 'GRANT_NOT_FOUND', '授权不存在');
  grant.status = 'REVOKED';
  return { grant };
});

route('GET', '/remote-alarms/settings', true, ({ me }) => ({ settings: getSettings(me.sub) }));

route('PUT', '/remote-alarms/settings', true, ({ me, body }) => {
  const s = body.settings && typeof body.settings === 'object' ? body.settings : {};
  const old = getSettings(me.sub);
  const max = Number(s.maxPerDay);
  const settings = {
    allowNight: s.allowNight === undefined ? old.allowNight : s.allowNight === true || s.allowNight === 'true',
    maxPerDay: Number.isFinite(max) ? Math.min(100, Math.max(0, Math.floor(max))) : old.maxPerDay,
  };
  alarmSettings.set(me.sub, settings);
  return { settings };
});

route('POST', '/remote-alarms/alarms', true, ({ me, body }) => {
  const a = body.alarm && typeof body.alarm === 'object' ? body.alarm : {};
  const grant = alarmGrants.get(a.grantId);
  if (!grant || grant.granteeSub !== me.sub) fail(404, 'GRANT_NOT_FOUND', '授权不存在');
  if (grant.status !== 'ACTIVE') fail(403, 'GRANT_REVOKED', '对方已取消授权');
  if (!grant.permissions.createAlarm) fail(403, 'NOT_PERMITTED', '没有设置闹钟的权限');
  const fireAt = num(a.fireAt);
  if (grant.scope === 'TIME_RANGE' && fireAt !== null && (fireAt < grant.startsAt || fireAt > grant.endsAt)) {
    fail(403, 'OUT_OF_RANGE', '时间不在授权范围内');
  }
  const now = Date.now();
  const clock = /^(\d{2}):(\d{2}):(\d{2})$/.exec(typeof a.clock === 'string' ? a.clock : '');
  if (fireAt === null || fireAt <= now || !clock || Number(clock[1]) > 23) fail(400, 'BAD_TIME', '响铃时间无效');
  const settings = getSettings(grant.ownerSub);
  const hour = Number(clock[1]);
  if (!settings.allowNight && (hour >= 22 || hour < 7)) fail(403, 'NIGHT_BLOCKED', '对方不允许夜间闹钟');
  const recent = [...alarms.values()].filter((x) => x.senderSub === me.sub && x.ownerSub === grant.ownerSub && x.createdAt > now - DAY);
  if (recent.length >= settings.maxPerDay) fail(429, 'LIMIT_REACHED', '今天给对方设置的闹钟已达上限');
  const alarm = {
    id: nextId('a'), grantId: grant.id, ownerSub: grant.ownerSub, senderSub: me.sub, senderName: me.name,
    fireAt, clock: a.clock, label: str(a.label, 40) || '', status: 'SCHEDULED', createdAt: now,
  };
  alarms.set(alarm.id, alarm);
  return { alarm };
});

route('GET', '/remote-alarms/alarms', true, ({ me }) => ({
  alarms: [...alarms.values()]
    .filter((x) => x.ownerSub === me.sub && x.status === 'SCHEDULED' && x.fireAt > Date.now())
    .sort((x, y) => x.fireAt - y.fireAt),
}));

route('DELETE', /^\/remote-alarms\/alarms\/([^/]+)$/, true, ({ me, params }) => {
  const alarm = alarms.get(params[0]);
  if (!alarm || (alarm.ownerSub !== me.sub && alarm.senderSub !== me.sub)) fail(404, 'ALARM_NOT_FOUND', '闹钟不存在');
  const grant = alarmGrants.get(alarm.grantId);
  if (alarm.ownerSub !== me.sub && !(grant && grant.permissions.cancelOwnAlarm)) fail(403, 'NOT_PERMITTED', '没有取消闹钟的权限');
  alarm.status = 'CANCELLED';
  return { alarm };
});

// Location sharing
route('POST', '/location/grants', true, ({ me, body }) => {
  const grantee = checkGrantee(me, body.granteeSub);
  const scope = checkScope(body, ['TIME_RANGE', 'PERMANENT']);
  if (body.precision !== 'PRECISE' && body.precision !== 'COARSE') fail(400, 'BAD_PRECISION', 'precision must be PRECISE or COARSE');
  const grant = {
    id: nextId('l'), ownerSub: me.sub, ownerName: me.name, granteeSub: grantee.sub, granteeName: grantee.name,
    precision: body.precision, scope: scope.scope, startsAt: scope.startsAt, endsAt: scope.endsAt,
    status: 'ACTIVE', createdAt: Date.now(),
  };
  locGrants.set(grant.id, grant);
  return { grant };
});

route('GET', '/location/grants', true, ({ me }) => locationLists(me.sub));

route('POST', /^\/location\/grants\/([^/]+)\/(pause|resume|revoke)$/, true, ({ me, params }) => {
  const grant = ownLocGrant(me, params[0]);
  const action = params[1];
  if (action === 'revoke') grant.status = 'REVOKED';
  else if (grant.status === 'REVOKED') fail(409, 'GRANT_REVOKED', '授权已撤销');
  else if (action === 'pause') grant.status = 'PAUSED';
  else grant.status = 'ACTIVE';
  return { grant };
});

for (const [path, status] of [['/location/pause-all', 'PAUSED'], ['/location/resume-all', 'ACTIVE']]) {
  route('POST', path, true, ({ me }) => {
    for (const g of locGrants.values()) if (g.ownerSub === me.sub && g.status !== 'REVOKED') g.status = status;
    return locationLists(me.sub);
  });
}

route('POST', '/location/upload', true, ({ me, body }) => {
  const lat = num(body.lat), lon = num(body.lon), accuracy = num(body.accuracy);
  if (lat === null || lon === null || accuracy === null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
    fail(400, 'BAD_LOCATION', '位置数据无效');
  }
  fixes.set(me.sub, { lat, lon, accuracy, at: Date.now() });
  return { ok: true };
});

route('POST', '/location/sharing', true, ({ me, body }) => {
  sharing.set(me.sub, body.sharing === true);
  return { ok: true };
});

route('GET', /^\/location\/grants\/([^/]+)\/location$/, true, ({ me, params }) => {
  const grant = locGrants.get(params[0]);
  if (!grant || grant.granteeSub !== me.sub) fail(404, 'GRANT_NOT_FOUND', '授权不存在');
  if (grant.status === 'PAUSED') fail(403, 'GRANT_PAUSED', '对方已暂停共享');
  if (grant.status === 'REVOKED') fail(403, 'GRANT_REVOKED', '对方已撤销授权');
  const now = Date.now();
  if (grant.scope === 'TIME_RANGE' && (now < grant.startsAt || now > grant.endsAt)) fail(403, 'GRANT_EXPIRED', '授权不在有效期内');
  const fix = fixes.get(grant.ownerSub);
  if (!fix) fail(404, 'NO_LOCATION', '对方还没有上传位置');
  const coarse = grant.precision === 'COARSE';
  const round2 = (v) => Math.round(v * 100) / 100;
  return {
    location: {
      grantId: grant.id, ownerName: grant.ownerName,
      lat: coarse ? round2(fix.lat) : fix.lat, lon: coarse ? round2(fix.lon) : fix.lon,
      accuracy: coarse ? Math.max(fix.accuracy, 1000) : fix.accuracy,
      precision: grant.precision, updatedAt: fix.at,
    },
  };
});

function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    let size = 0;
    req.on('data', (c) => {
      size += c.length;
      if (size > 1024 * 1024) { reject(new HttpError(413, 'TOO_LARGE', 'body too large')); req.destroy(); }
      else chunks.push(c);
    });
    req.on('end', () => resolve(Buffer.concat(chunks).toString('utf8')));
    req.on('error', reject);
  });
}

function send(res, status, payload, headers = {}) {
  if (payload && payload.html !== undefined) {
    res.writeHead(status, { 'Content-Type': 'text/html; charset=utf-8', ...headers });
    res.end(payload.html);
  } else if (status === 302) {
    res.writeHead(status, headers);
    res.end();
  } else {
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', ...headers });
    res.end(JSON.stringify(payload));
  }
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://127.0.0.1');
  const path = url.pathname.startsWith(PREFIX + '/') ? url.pathname.slice(PREFIX.length).replace(/\/+$/, '') : null;
  let params = null;
  const match = path && routes.find((r) => {
    if (r.method !== req.method) return false;
    if (typeof r.pattern === 'string') return r.pattern === path;
    const m = r.pattern.exec(path);
    if (m) params = m.slice(1).map(decodeURIComponent);
    return !!m;
  });
  if (!match) fail(404, 'NOT_FOUND', `no route ${req.method} ${url.pathname}`);
  const ctx = { url, params, body: {}, form: new URLSearchParams() };
  if (match.auth) {
    const m = /^Bearer\s+(\S+)$/i.exec(req.headers.authorization || '');
    const sub = m && tokens.get(m[1]);
    if (!sub) fail(401, 'UNAUTHORIZED', '请先登录');
    Object.assign(ctx, { token: m[1], me: users.get(sub) });
  }
  const raw = await readBody(req);
  if ((req.headers['content-type'] || '').includes('application/x-www-form-urlencoded')) {
    ctx.form = new URLSearchParams(raw);
  } else if (raw.trim()) {
    try { ctx.body = JSON.parse(raw); } catch { fail(400, 'BAD_JSON', 'request body is not valid JSON'); }
    if (!ctx.body || typeof ctx.body !== 'object' || Array.isArray(ctx.body)) fail(400, 'BAD_JSON', 'body must be a JSON object');
  }
  const result = await match.handler(ctx);
  if (result && result.status) send(res, result.status, result.html !== undefined ? { html: result.html } : null, result.headers);
  else send(res, 200, result);
}

const server = http.createServer((req, res) => {
  handle(req, res).catch((err) => {
    if (err instanceof HttpError) send(res, err.status, { error: err.code, message: err.message, ...err.extra });
    else { console.error(err); send(res, 500, { error: 'INTERNAL', message: String(err.message || err) }); }
  });
});

server.listen(PORT, '127.0.0.1', () => console.log(`days-server listening on http://127.0.0.1:${PORT}`));
