#!/usr/bin/env python3
"""Stand-in that replaces the app's real REST server, for local runs and tests.

It speaks the contract in App/AppServices.kt with data from a small seed file and
keeps every upload in memory. Python 3 standard library only.

Run:
    python3 stubs/server.py [--port 8088] [--seed stubs/seed.json]

It binds 127.0.0.1 only. Paths live under /subdomains/aplicaciones/public/api/.
Test helpers (outside that prefix): GET /__received lists what was kept,
POST /__reset clears it, POST /__next?code=201&status=false sets the status code and
top-level fields (JSON values) of the next API reply only.
"""
import argparse
import json
import os
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PREFIX = "/subdomains/aplicaciones/public/api/"
USER_FIELDS = ("user_id", "nombre", "apellido_paterno", "apellido_materno", "junta_id",
               "junta_name", "personal_id", "junta_sicafi_id", "email")
CAMPO_FIELDS = ("id", "name", "latitud", "longitud", "has")
TRAMPA_FIELDS = ("id", "nombre", "campo_id", "campo_nombre", "latitud", "longitud",
                 "problema_id", "problema_nombre")
FENOLOGIA_FIELDS = ("id", "name")

SEED = {}
RECEIVED = {"store": [], "masivo": [], "storem": [], "masivom": []}
NEXT = {}
LOCK = threading.Lock()


class BadRequest(Exception):
    pass


def pick(row, fields):
    return {k: row[k] for k in fields}


def rows_for(kind, fields, user_id):
    return [pick(r, fields) for r in SEED[kind] if user_id in r.get("user_ids", [])]


def keep(kind, items):
    with LOCK:
        RECEIVED[kind].extend(items)


def resumen_id(muestreo):
    if not isinstance(muestreo, dict) or not isinstance(muestreo.get("resumen"), dict):
        raise BadRequest("each MuestreoCompleto needs a resumen object")
    return muestreo["resumen"].get("id", 0)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        pass  # keep the console quiet

    def reply(self, code, obj):
        if self.path.startswith(PREFIX):
            with LOCK:
                nxt = dict(NEXT)
                NEXT.clear()
            code = nxt.pop("code", code)
            if isinstance(obj, dict):
                obj = dict(obj, **nxt)
        body = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def raw_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def form(self):
        fields = parse_qs(self.raw_body().decode("utf-8"), keep_blank_values=True)
        return {k: v[0] for k, v in fields.items()}

    def json_body(self, kind):
        try:
            data = json.loads(self.raw_body().decode("utf-8"))
        except ValueError:
            raise BadRequest("malformed JSON")
        if not isinstance(data, kind):
            raise BadRequest("expected a JSON " + ("list" if kind is list else "object"))
        return data

    def user_id(self):
        try:
            return int(self.form().get("user_id", ""))
        except ValueError:
            raise BadRequest("user_id must be an integer")

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        path = urlsplit(self.path).path
        try:
            if path == "/__received" and method == "GET":
                with LOCK:
                    snapshot = {k: list(v) for k, v in RECEIVED.items()}
                return self.reply(200, snapshot)
            if path == "/__reset" and method == "POST":
                with LOCK:
                    for items in RECEIVED.values():
                        items.clear()
                    NEXT.clear()
                return self.reply(200, {"status": True, "msj": "reset"})
            if path == "/__next" and method == "POST":
                query = parse_qs(urlsplit(self.path).query)
                with LOCK:
                    NEXT.update({k: json.loads(v[0]) for k, v in query.items()})
                return self.reply(200, {"status": True, "msj": "next"})
            if path.startswith(PREFIX):
                name, _, cultivo_id = path[len(PREFIX):].rpartition("/")
                if name not in WITH_CULTIVO:
                    name, cultivo_id = path[len(PREFIX):], None
                handler = ROUTES.get((method, name))
                if handler and not (name in WITH_CULTIVO and cultivo_id is None):
                    if cultivo_id is not None and not re.fullmatch(r"-?\d+", cultivo_id):
                        raise BadRequest("cultivo_id must be an integer")
                    return handler(self)
            self.reply(404, {"status": False, "msj": "not found"})
        except BadRequest as e:
            self.reply(400, {"status": False, "msj": str(e)})

    # --- endpoints -------------------------------------------------------
    def login(self):
        form = self.form()
        username, password = form.get("username"), form.get("password")
        if not username or not password:
            return self.reply(200, {"success": False, "msj": "Usuario y contraseña requeridos"})
        user = next((u for u in SEED["users"] if u["username"] == username), None)
        if user is None or user["password"] != password:
            return self.reply(401, {"success": False, "msj": "Acceso denegado"})
        self.reply(200, {"success": True, "msj": "Bienvenido", "data": pick(user, USER_FIELDS)})

    def allcatalogos(self):
        uid = self.user_id()
        self.reply(200, {"campos": rows_for("campos", CAMPO_FIELDS, uid),
                         "trampas": rows_for("trampas", TRAMPA_FIELDS, uid),
                         "fenologias": [pick(f, FENOLOGIA_FIELDS) for f in SEED["fenologias"]]})

    def get_campos(self):
        self.reply(200, rows_for("campos", CAMPO_FIELDS, self.user_id()))

    def get_trampas(self):
        self.reply(200, rows_for("trampas", TRAMPA_FIELDS, self.user_id()))

    def get_fenologias(self):
        self.reply(200, [pick(f, FENOLOGIA_FIELDS) for f in SEED["fenologias"]])

    def store(self):
        captura = self.json_body(dict)
        keep("store", [captura])
        self.reply(200, {"status": True, "msj": "Captura recibida", "id_db_cel": captura.get("id", 0)})

    def masivo(self):
        capturas = self.json_body(list)
        if not all(isinstance(c, dict) for c in capturas):
            raise BadRequest("each Captura must be an object")
        keep("masivo", capturas)
        self.reply(200, {"status": True, "msj": "%d capturas recibidas" % len(capturas),
                         "id_db_cel": [c.get("id", 0) for c in capturas]})

    def storem(self):
        muestreo = self.json_body(dict)
        rid = resumen_id(muestreo)
        keep("storem", [muestreo])
        self.reply(200, {"status": True, "msj": "Muestreo recibido", "id_db_cel": rid})

    def masivom(self):
        muestreos = self.json_body(list)
        ids = [resumen_id(m) for m in muestreos]
        keep("masivom", muestreos)
        self.reply(200, {"status": True, "msj": "%d muestreos recibidos" % len(ids), "id_db_cel": ids})


ROUTES = {
    ("POST", "login"): Handler.login,
    ("POST", "bienestar/allcatalogos"): Handler.allcatalogos,
    ("POST", "bienestar/getCampos"): Handler.get_campos,
    ("POST", "bienestar/getTrampas"): Handler.get_trampas,
    ("GET", "bienestar/getFenologias"): Handler.get_fenologias,
    ("POST", "bienestar/store"): Handler.store,
    ("POST", "bienestar/masivo"): Handler.masivo,
    ("POST", "bienestar/storem"): Handler.storem,
    ("POST", "bienestar/masivom"): Handler.masivom,
}
WITH_CULTIVO = {"bienestar/allcatalogos", "bienestar/getCampos", "bienestar/getTrampas",
                "bienestar/getFenologias", "bienestar/storem", "bienestar/masivom"}


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in REST server for the app.")
    parser.add_argument("--port", type=int, default=8088)
    parser.add_argument("--seed", default=os.path.join(here, "seed.json"))
    args = parser.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        SEED.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stub server listening on http://127.0.0.1:%d%s" % (server.server_port, PREFIX), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
