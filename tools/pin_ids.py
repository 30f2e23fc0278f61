#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that exists (in src/main/res or in an
unpacked AAR under target/aar) and that one of the numeric id classes names is pinned to that
class's value. Run it after adding resources (and after `mvn generate-sources` for the AARs)."""
import glob, os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
J = os.path.join(ROOT, "src/main/java/com/")
ID_CLASSES = [
    "talnemex/tv/resources/" + n for n in "AttrIds StringRes2 IdResources DrawableResources DimensionResources "
    "ColorResources LayoutRes2 BoolIds IntegerResources IdRes".split()] + [
    "talnemex/baselib/" + n for n in "StringRes2 ViewIds DrawableIds LayoutRes2 IntegerRes RawRes XmlRes".split()] + [
    "talnemex/advertisement/" + n for n in "ResourceIds IdResources LayoutResources BoolResources IntegerResources".split()] + [
    "talnemex/xmlexchange/StringResources", "talnemex/xmlexchange/BoolResources"] + [
    "norvolin/tv/push/" + n for n in "StringResources DrawableResources ColorResources".split()]
TYPES = {0x01: "attr", 0x02: "drawable", 0x03: "layout", 0x05: "xml", 0x06: "raw", 0x07: "string",
         0x0a: "dimen", 0x0c: "bool", 0x0d: "color", 0x0e: "integer", 0x0f: "id", 0x10: "menu"}
VALUE_TAGS = {"string", "dimen", "bool", "color", "integer", "attr", "drawable"}


def pinned():
    ids = {}
    for c in ID_CLASSES:
        text = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(J + c + ".java").read(), flags=re.S)
        for name, val in re.findall(r"\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\b", text):
            v = int(val, 0)
            key = (TYPES[(v >> 16) & 0xff], name)
            if ids.get(key, v) != v:
                sys.exit(f"{key} has two values")
            ids[key] = v
    return ids


layout_ids = set()  # ids made only by @+id in a layout: aapt wants them declared for public.xml


def existing():
    have = set()
    for res in [os.path.join(ROOT, "src/main/res")] + glob.glob(os.path.join(ROOT, "target/aar/*/res")):
        for d in glob.glob(res + "/*"):
            kind = os.path.basename(d).split("-")[0]
            for f in glob.glob(d + "/*"):
                if f.endswith("values/public.xml"):
                    continue  # this script's own output
                name = os.path.basename(f).split(".")[0]
                if kind == "values":
                    if name == "public":  # written here: its id items would count as defined
                        continue
                    text = open(f, encoding="utf-8").read()
                    for tag, n in re.findall(r"<(\w+)[^>]*?\bname=\"([\w.]+)\"", text):
                        if tag == "item":
                            continue
                        have.add((tag if tag in VALUE_TAGS else tag, n))
                    for t, n in re.findall(r"<item[^>]*?type=\"(\w+)\"[^>]*?name=\"(\w+)\"", text):
                        have.add((t, n))
                    for n, t in re.findall(r"<item[^>]*?name=\"(\w+)\"[^>]*?type=\"(\w+)\"", text):
                        have.add((t, n))
                else:
                    have.add((kind, name))
                    if f.endswith(".xml"):
                        for n in re.findall(r"@\+id/(\w+)", open(f, encoding="utf-8", errors="replace").read()):
                            layout_ids.add(n)
    return have


def main():
    ids, have = pinned(), existing()
    declare = sorted(n for n in layout_ids if ("id", n) not in have and ("id", n) in ids)
    have |= {("id", n) for n in declare}
    rows = sorted((t, n, v) for (t, n), v in ids.items() if (t, n) in have)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           "<!-- Written by tools/pin_ids.py: ids that the numeric id classes name. -->", "<resources>"]
    out += [f'    <public type="{t}" name="{n}" id="0x{v:08x}" />' for t, n, v in rows]
    out += [f'    <item type="id" name="{n}" />' for n in declare]
    out.append("</resources>")
    open(os.path.join(ROOT, "src/main/res/values/public.xml"), "w").write("\n".join(out) + "\n")
    print(f"pinned {len(rows)} of {len(ids)} named ids")


main()
