#!/usr/bin/env python3
"""Stand-in for the app's API server, which is not part of this project.

Serves the two calls of Retrofit.ApiInterface from api_data.json beside it, on loopback only:
  GET /admobs?date=yyyy-MM-dd&admin_id=N   ads of that admin whose from..to range holds the date
  GET /newspapers?admin_id=N               newspapers of that admin
Usage: python3 stubs/api_server.py [port]   (default 8062, the app's default address)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        with open(DATA, encoding="utf-8") as f:
            data = json.load(f)
        admin = query.get("admin_id")
        if url.path == "/admobs":
            date = query.get("date", "")
            rows = [ad for ad in data["admobs"] if ad["adminId"] == admin and ad["from"] <= date <= ad["to"]]
        elif url.path == "/newspapers":
            rows = [paper for paper in data["newspapers"] if paper["adminId"] == admin]
        else:
            self.send_error(404)
            return
        body = json.dumps(rows).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8062
    print(f"API stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
