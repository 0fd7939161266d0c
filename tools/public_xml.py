#!/usr/bin/env python3
"""Writes <res>/values/public.xml: pins each resource that <res> defines to its id in the committed R.java."""
import glob, os, re, sys

r_java, res = sys.argv[1], sys.argv[2]
ids = {}  # (type, R name) -> id
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

defined = {}  # (type, R name) -> name as the resources write it
value_ids = set()  # ids that values files declare; aapt needs the others declared too
def add(kind, name):
    defined[(kind, name.replace(".", "_"))] = name
for d in glob.glob(os.path.join(res, "*")):
    kind = os.path.basename(d).split("-")[0]
    for f in glob.glob(os.path.join(d, "*")):
        name = os.path.basename(f).split(".")[0]
        text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        if kind == "values":
            for t, n in re.findall(r'<(string|color|dimen|style|attr|integer|bool|string-array|integer-array|array|item type="id")\s[^>]*?name="([^"]+)"', text):
                t = {"string-array": "array", "integer-array": "array", 'item type="id"': "id"}.get(t, t)
                add(t, n)
                if t == "id":
                    value_ids.add(n)
            for n in re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text):
                add("id", n)
                value_ids.add(n)
        else:
            add(kind, name)
        for n in re.findall(r'@\+id/(\w+)', text):
            add("id", n)

out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
out += ['    <item type="id" name="%s"/>' % n for (k, n) in sorted(defined) if k == "id" and n not in value_ids and (k, n) in ids]
for (kind, rname), name in sorted(defined.items()):
    if (kind, rname) in ids:
        out.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, ids[(kind, rname)]))
out.append("</resources>")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")
