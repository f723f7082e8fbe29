#!/usr/bin/env python3
"""Stand-in for Feedly's cloud API, for the tests and the README example: serves the
refresh-token grant, stream contents and entry markers on 127.0.0.1, entries from entries.json.
Usage: feedly_stub.py PORT USER_ID CLIENT_ID CLIENT_SECRET REFRESH_TOKEN (PORT 0 takes a free
one); it prints the port it listens on."""
import json
import secrets
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

port, user, client_id, client_secret, refresh_token = sys.argv[1:6]
entries = json.loads((Path(__file__).parent / "entries.json").read_text())
tokens = set()
tagged = {"global.saved": {}, "global.read": {}}
actions = {"markAsSaved": ("global.saved", True), "markAsUnsaved": ("global.saved", False),
           "markAsRead": ("global.read", True), "keepUnread": ("global.read", False)}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body=None):
        data = b"" if body is None else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def signed_in(self):
        auth = self.headers.get("Authorization", "")
        return auth.startswith("OAuth ") and auth[6:] in tokens

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/v3/streams/contents":
            return self.reply(404)
        if not self.signed_in():
            return self.reply(401)
        stream = parse_qs(url.query).get("streamId", [""])[0]
        name = stream.removeprefix(f"user/{user}/tag/")
        if stream == f"user/{user}/category/global.all":
            items = entries
        elif name != stream and name in tagged:
            times = tagged[name]
            items = [dict(e, actionTimestamp=times[e["id"]]) for e in entries if e["id"] in times]
        else:
            return self.reply(404)
        self.reply(200, {"id": stream, "items": items})

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        if self.path == "/v3/auth/token":
            if body != {"refresh_token": refresh_token, "client_id": client_id,
                        "client_secret": client_secret, "grant_type": "refresh_token"}:
                return self.reply(401)
            token = secrets.token_hex(16)
            tokens.add(token)
            return self.reply(200, {"access_token": token})
        if self.path != "/v3/markers":
            return self.reply(404)
        if not self.signed_in():
            return self.reply(401)
        if body.get("type") != "entries" or body.get("action") not in actions:
            return self.reply(400)
        tag, on = actions[body["action"]]
        now = int(time.time() * 1000)
        for entry_id in body.get("entryIds", []):
            if on:
                tagged[tag][entry_id] = now
            else:
                tagged[tag].pop(entry_id, None)
        self.reply(200)


server = ThreadingHTTPServer(("127.0.0.1", int(port)), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
