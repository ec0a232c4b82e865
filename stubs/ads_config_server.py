# Replacement for the remote ad config server, which can't be had here: it serves the config line
# that AdsManager fetches from ads_config_check_url (src/main/res/values/strings.xml) on this
# machine. Run: python3 stubs/ads_config_server.py
from http.server import BaseHTTPRequestHandler, HTTPServer

HOST, PORT, PATH = "127.0.0.1", 8765, "/ads-config"
# seconds between config checks, interstitials a day, seconds between interstitials
CONFIG = {"confchk": 3600, "intersFreq": 10, "intersTm": 600}


class ConfigHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != PATH:
            self.send_error(404)
            return
        body = ";".join("%s:%d" % pair for pair in CONFIG.items()).encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer((HOST, PORT), ConfigHandler).serve_forever()
