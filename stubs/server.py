#!/usr/bin/env python3
"""Stand-in for the main system's lookup endpoints and its message-queue subsystem, which can't be
had here. It answers from data.json beside it. Usage: server.py [port] (8090 by default)."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
PREFIX = '/interface/datadictionary/'
ADDRESSES = {'getInterfaceUrl.html': 'interfaces', 'getMessageUrl.html': 'messages', 'getSystemUrl.html': 'systems'}


def lookup(name, params):
    key = params.get('key')
    if name == 'getAreaList.html':
        return [a for a in DATA['areas'] if a['fatherid'] == params.get('fatherid')]
    if name == 'getAreaNameById.html':
        return next((a for a in DATA['areas'] if a['areaid'] == params.get('areaid')), None)
    if name == 'getDataDictionaryList.html':
        return [d for d in DATA['dictionary'] if d['category'] == key]
    if name == 'getDataDictionary.html':
        return next((d for d in DATA['dictionary'] if d['key'] == key), None)
    return DATA[ADDRESSES[name]].get(key)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body=''):
        data = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'text/plain; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if not url.path.startswith(PREFIX):
            return self.reply(404)
        try:
            result = lookup(url.path[len(PREFIX):], dict(parse_qsl(url.query)))
        except KeyError:
            return self.reply(404)
        if not result:
            return self.reply(200)
        self.reply(200, result if isinstance(result, str) else json.dumps(result, ensure_ascii=False))

    def do_POST(self):
        if urlsplit(self.path).path != '/mq/creater.html':
            return self.reply(404)
        length = int(self.headers.get('Content-Length') or 0)
        message = dict(parse_qsl(self.rfile.read(length).decode('utf-8')))
        if not message:
            return self.reply(200, 'MQ_FAILURE')
        print('message accepted:', json.dumps(message, ensure_ascii=False), flush=True)
        self.reply(200, 'MQ_SUCCESS')


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8090), Handler).serve_forever()
