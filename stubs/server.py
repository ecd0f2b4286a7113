#!/usr/bin/env python3
"""Stand-in for the app's PHP wallet server, which is not to be had here.

Answers every address that com.brivalia.io.api.config names and keeps the users and their two
wallets in memory (both start at 0). Admin data and payment options come from settings.json beside
this file. The payment gateway page (pay_url users/spinx.php) is billing and is not rebuilt.
Run: python3 stubs/server.py [port]   (default 8089, the port config.BASE_URL names)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

SPIN_COST = 10
WALLETS = ("wallet", "earn_wallet")

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "settings.json")) as f:
    SETTINGS = json.load(f)

users = {}  # user id -> {"name", "number", "wallet", "earn_wallet"}


def page(title):
    return "<html><body><h1>%s</h1><p>%s of this app.</p></body></html>" % (title, title)


def answer(path, p):
    """Returns the JSON reply (a dict) or the HTML page (a str) for one request."""
    user = users.get(p.get("userid", ""))
    if path == "splashdata.php":
        reply = {"admin_data": [SETTINGS["admin"]]}
        if user:
            reply["user_wallet"] = user
        return reply
    if path == "getpaymentoption.php":
        return {"options": SETTINGS["options"]}
    if path == "privacy.php":
        return page("Privacy Policy")
    if path == "terms.php":
        return page("Terms and Conditions")
    if path == "login.php":
        if not p.get("name") or not p.get("number"):
            return {"status": "error", "message": "Name and number are required"}
        for user_id, known in users.items():
            if known["number"] == p["number"]:
                return {"status": "success", "user_id": user_id}
        user_id = str(len(users) + 1)
        users[user_id] = {"name": p["name"], "number": p["number"], "wallet": 0, "earn_wallet": 0}
        return {"status": "success", "user_id": user_id}
    if user is None:
        return {"status": "error", "message": "User not found"}
    if path == "fetchbalance.php":
        return {"status": "success", "wallet": user["wallet"], "earn_wallet": user["earn_wallet"]}
    if path == "addbalance.php":
        try:
            amount = int(p.get("amount", ""))
        except ValueError:
            return {"status": "error", "message": "Invalid amount"}
        if p.get("wallet_type") not in WALLETS:
            return {"status": "error", "message": "Invalid wallet type"}
        user[p["wallet_type"]] += amount
        return {"status": "success", p["wallet_type"]: user[p["wallet_type"]]}
    if path == "spindeduct.php":
        if user["wallet"] < SPIN_COST:
            return {"status": "error", "message": "Your balance is low"}
        user["wallet"] -= SPIN_COST
        return {"status": "success", "wallet": user["wallet"]}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.reply(parse_qs(urlparse(self.path).query))

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        self.reply(parse_qs(body))

    def reply(self, query):
        result = answer(urlparse(self.path).path.strip("/"), {k: v[0] for k, v in query.items()})
        if result is None:
            self.send_error(404)
            return
        html = isinstance(result, str)
        data = (result if html else json.dumps(result)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/html" if html else "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
