#!/usr/bin/env python3
"""Copies src/main/java to target/included-src, less the first-commit sources that do not compile yet,
and the library stand-ins stubs/<name>/src (all but stubs/backend, which only the tests use).

usage: sources.py <basedir>

tools/not-yet-compiled.txt names those sources, one path under src/main/java a line (# starts a
comment), and the classes written for them that wait on classes still missing. The list only
shrinks: each file leaves it once it compiles.
"""
import os, shutil, sys

base = sys.argv[1]
src = os.path.join(base, 'src', 'main', 'java')
dst = os.path.join(base, 'target', 'included-src')
listed = set()
for line in open(os.path.join(base, 'tools', 'not-yet-compiled.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        listed.add(line)
shutil.rmtree(dst, ignore_errors=True)
count = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in listed:
            continue
        os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))
        count += 1
stubs = os.path.join(base, 'stubs')
for name in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
    if name == 'backend' or not os.path.isdir(os.path.join(stubs, name, 'src')):
        continue
    shutil.copytree(os.path.join(stubs, name, 'src'), dst, dirs_exist_ok=True)
missing = sorted(p for p in listed if not os.path.exists(os.path.join(src, p)))
if missing:
    sys.exit('tools/not-yet-compiled.txt names files that do not exist: %s' % missing)
print('[sources] %d files compiled, %d not yet' % (count, len(listed)))
