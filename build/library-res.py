#!/usr/bin/env python3
"""Compiles the app's resources together with its AAR libraries' resources with Debian's aapt (Android 10).

Usage: library-res.py AAR_DIR OUT_DIR MANIFEST APP_RES FRAMEWORK_RES

aapt 1 does not read some newer forms that the libraries' resources use, so each library's res is copied to
OUT_DIR/lib-res first with these rewritten: <id> tags (to <item type="id">), fraction <dimen>s (to <item type="dimen">), <macro> values (inlined where
they are used), android: attributes that a declare-styleable gives a format (the format dropped), forward @id references in layouts (made @+id), and
attributes, values and -v30+ folders that the API 29 framework lacks (dropped; in a declare-styleable renamed to an app attribute, so that the R field stays). Writes R.java to OUT_DIR/r for the
app package and for every library package (the symbols of its R.txt), and the resource APK to
OUT_DIR/resources.ap_.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

aar_dir, out, manifest, app_res, framework = sys.argv[1:6]
lib_res = os.path.join(out, 'lib-res')
NEWER_DIR = re.compile(r'-v(3\d|[4-9]\d)\b')
shutil.rmtree(lib_res, ignore_errors=True)
lib_symbols, res_dirs = [], []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        entries = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')
                   and not NEWER_DIR.search(e.split('/')[1])]
        if not entries:
            continue
        dest = os.path.join(lib_res, name[:-4])
        for e in entries:
            aar.extract(e, dest)
        package = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode()).group(1)
        symbols = re.findall(r'^int(?:\[\])? (\w+) (\w+) ', aar.read('R.txt').decode(), re.M)
        lib_symbols.append((package, symbols))
        res_dirs.append(os.path.join(dest, 'res'))

xml_files = [os.path.join(d, f) for r in res_dirs for d, _, fs in os.walk(r) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in xml_files}
macros = {}
for t in texts.values():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[m.group(1)] = m.group(2).strip()
# attributes and values that are newer than the framework aapt compiles against
NEWER = ['lStar']
for f, t in texts.items():
    t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
    for attr in NEWER:
        t = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', t)
        # kept in the styleables under a name of the app's, so that the R fields the library reads exist
        t = re.sub(r'<attr name="android:%s"\s*/>' % attr, '<attr name="android_%s" format="float"/>' % attr, t)
        t = re.sub(r'\s+android:%s="[^"]*"' % attr, '', t)
    open(f, 'w', encoding='utf-8').write(t)

r_dir = os.path.join(out, 'r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', r_dir, '-M', manifest, '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-I', framework, '-F', os.path.join(out, 'resources.ap_')]
if subprocess.run(cmd).returncode:
    sys.exit(1)

# Each library's R holds the symbols its R.txt names, with the ids of the merged table.
app_r_path = os.path.join(r_dir, *app_package.split('.'), 'R.java')
app_r = open(app_r_path, encoding='utf-8').read()
fields = {}
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
    for f in re.finditer(r'public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', cls.group(2)):
        fields[(cls.group(1), f.group(2))] = f.group(0)


def write_r(package, body):
    path = os.path.join(r_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(body)


for package, symbols in lib_symbols:
    classes = {}
    for kind, name in symbols:
        if (kind, name) in fields:
            classes.setdefault(kind, []).append(fields[(kind, name)])
    write_r(package, 'package %s;\n\npublic final class R {\n%s}\n' % (package, ''.join(
        '    public static final class %s {\n%s    }\n' % (kind, ''.join('        %s\n' % f for f in fs))
        for kind, fs in sorted(classes.items()))))
