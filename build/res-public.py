#!/usr/bin/env python3
"""Writes public.xml for the com.dortevio.res package: every resource defined under
src/respackage/res gets the id that com/dortevio/res/Res.java gives its name. A resource named
lit_7fTTEEEE stands for a literal id that the code uses and Res does not name."""
import os, re, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res_java = open(os.path.join(root, 'src/main/java/com/dortevio/res/Res.java'), encoding='utf-8').read()
ids = {}
for cls in re.finditer(r'public static final class (\w+)\s*\{', res_java):
    start = cls.end(); depth = 1; i = start
    while depth:
        depth += {'{': 1, '}': -1}.get(res_java[i], 0); i += 1
    for f in re.finditer(r'public (?:static final|final static) int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', res_java[start:i]):
        ids[(cls.group(1), f.group(1))] = int(f.group(2), 0)

res_dir = os.path.join(root, 'src/respackage/res')
defined = set()
for d in os.listdir(res_dir):
    rtype = d.split('-')[0]
    for f in os.listdir(os.path.join(res_dir, d)):
        path = os.path.join(res_dir, d, f)
        if rtype != 'values':
            defined.add((rtype, f.split('.')[0]))
            if rtype == 'layout':
                for m in re.finditer(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                    defined.add(('id', m.group(1)))
        else:
            text = open(path, encoding='utf-8').read()
            for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|integer|array|style|attr|item|bool|declare-styleable)\b[^>]*?name="([\w.]+)"(?:[^>]*?type="(\w+)")?', text):
                kind = m.group(3) or {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
                defined.add((kind, m.group(2).replace('.', '_')))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
# aapt checks public ids before it sees the @+id of the layouts, so the layout ids are declared here
for (rtype, name) in sorted(defined):
    if rtype == 'id':
        out.append('    <item type="id" name="%s" />' % name)
for (rtype, name) in sorted(defined):
    value = ids.get((rtype, name))
    m = re.match(r'lit_(7f[0-9a-f]{6})$', name)
    if m:
        value = int(m.group(1), 16)
    if value is not None:
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, value))
out.append('</resources>')
dest = sys.argv[1]
os.makedirs(dest, exist_ok=True)
open(os.path.join(dest, 'public.xml'), 'w').write('\n'.join(out) + '\n')
