#!/usr/bin/env python3
"""Prints a public.xml that gives each resource present under src/main/res the number that the first
commit's R.java files hold for it (aapt keeps them), and declares the pinned ids."""
import os, re, sys
root = sys.argv[1]
R_FILES = ["com/calsaza/app", "com/mp/clash", "com/mp/network", "jp/syvozo/bookmark", "jp/syvozo/history"]
# aapt v1 gives type 0x01 to attr, so R.anim holds type 0x02 in com/calsaza/app/R.java.
SKIP = {"attr", "styleable"}
pins = {}
for pkg in R_FILES:
    src = open(os.path.join(root, "src/main/java", pkg, "R.java")).read()
    parts = re.split(r"static final class (\w+) \{", src)
    for cls, body in zip(parts[1::2], parts[2::2]):
        cls = cls.lower()  # the jp.syvozo R classes name their ids "Id"
        if cls in SKIP:
            continue
        for name, num in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", body):
            pins[(cls, name)] = "0x%08x" % int(num, 0)
have = {}
res = os.path.join(root, "src/main/res")
for d in os.listdir(res) if os.path.isdir(res) else []:
    kind = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, f)
        text = open(path, errors="replace").read() if f.endswith(".xml") else ""
        if kind == "values":
            for tag, name in re.findall(r'<(\w[\w-]*)\s+name="([^"]+)"', text):
                tag = {"string-array": "array", "integer-array": "array", "item": None}.get(tag, tag)
                if tag:
                    have[(tag, name.replace(".", "_"))] = name
            for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                have[(typ, name)] = name
        else:
            have[(kind, f.split(".")[0])] = f.split(".")[0]
        for name in re.findall(r'@\+id/(\w+)', text):
            have[("id", name)] = name
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (cls, name), num in sorted(pins.items(), key=lambda p: p[1]):
    if (cls, name) in have:
        if cls == "id":
            print(f'  <item type="id" name="{name}"/>')
        print(f'  <public type="{cls}" name="{have[(cls, name)]}" id="{num}"/>')
print('</resources>')
