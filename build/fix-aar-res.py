"""Rewrites a copy of an AAR's res/ so that Debian's aapt (v1, API 29) can link it: aapt2-only forms
(<id> tags, <macro>s) become their aapt v1 equivalents, and attributes newer than API 29 or repeated in one
styleable, and folders for APIs past 29, are dropped; ids that layouts name before defining them are declared."""
import os, re, shutil, sys

root = sys.argv[1]
for d in os.listdir(root):
    v = re.search(r'-v(\d+)', d)
    if v and int(v.group(1)) > 29:
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
texts = {}
for p in files:
    s = open(p, encoding='utf-8').read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
        macros[name] = value.strip()
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'\n[^\n]*android:lStar[^\n]*', '', s)
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, s, flags=re.S)
    texts[p] = s
for _ in range(5):
    for k, v in macros.items():
        for m2 in re.findall(r'@macro/([\w.]+)', v):
            v = v.replace('@macro/' + m2, macros.get(m2, '@macro/' + m2))
        macros[k] = v
ids = set()
for p, s in texts.items():
    ids.update(re.findall(r'"@id/([\w.]+)"', s))
os.makedirs(os.path.join(root, 'values'), exist_ok=True)
with open(os.path.join(root, 'values', 'ids_referenced.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
for p, s in texts.items():
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    open(p, 'w', encoding='utf-8').write(s)
