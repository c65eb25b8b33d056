#!/usr/bin/env python3
"""Writes plain placeholder art: a small PNG of one solid colour.

usage: tools/placeholder.py OUT.png RRGGBB [SIZE]
"""
import struct, sys, zlib


def png(path, rgb, size=24):
    r, g, b = bytes.fromhex(rgb)
    row = b"\x00" + bytes([r, g, b, 255]) * size
    raw = zlib.compress(row * size)

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body))

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n")
        f.write(chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)))
        f.write(chunk(b"IDAT", raw))
        f.write(chunk(b"IEND", b""))


if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 24)
