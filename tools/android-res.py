#!/usr/bin/env python3
"""Builds the app's resources the way the Android build would, with Debian's aapt (API 29).

Run by Maven (generate-sources). It unpacks the AARs that Maven copied to target/aar-files/, copies their res/
folders to target/libres/ rewritten so that aapt 1 accepts them, runs aapt once for the app and every library
(one R class per package, final ids that agree), puts back the framework attributes that Debian's framework-res
lacks, and writes Robolectric's test_config.properties pointing at the resources apk and the manifest."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
AAR_FILES = os.path.join(TARGET, 'aar-files')
AAR_DIR = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
LIBRES = os.path.join(TARGET, 'libres')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the project's own code imports besides the manifest's package.
PROJECT_PACKAGES = ['com.pelrolia.sdk', 'com.solmeno', 'com.app.ridertrackinglibrary']


def fix_library_res(folder):
    """Rewrites one library's res/ so that aapt 1 accepts it (aapt2-only tags, API 30+ folders...)."""
    for d in glob.glob(os.path.join(folder, '*')):
        if re.search(r'-v3[0-9]', os.path.basename(d)):
            shutil.rmtree(d)
    files = glob.glob(os.path.join(folder, '*', '*.xml'))
    macros = {}
    for f in files:
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[m.group(1)] = m.group(2).strip()

    def dedupe_framework_attrs(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="(android:[^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)

    for f in files:
        s = o = open(f, encoding='utf-8').read()
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<macro name="[^"]*">.*?</macro>', '', s, flags=re.S)
        for _ in range(3):
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        if '/layout' in f:
            s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_framework_attrs, s, flags=re.S)
        s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def put_back_lstar(folder):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar (API 31), which aapt could not see."""
    new = {'ColorStateListItem': [('lStar', 0x01010647)]}
    for f in glob.glob(folder + '/**/R.java', recursive=True):
        s = o = open(f, encoding='utf-8').read()
        for sty, attrs in new.items():
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % sty, s)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            fields = {int(v): n for n, v in re.findall(r'public static final int (%s_\w+) = (\d+);' % sty, s)}
            names = [fields[i] for i in range(len(ids))]
            for a, v in attrs:
                ids.append(v)
                names.append('%s_android_%s' % (sty, a))
            order = sorted(range(len(ids)), key=lambda i: ids[i])
            s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % ids[i] for i in order) + ' ' + s[m.end(2):]
            for new_index, i in enumerate(order):
                field = r'public static final int %s = \d+;' % names[i]
                if re.search(field, s):
                    s = re.sub(field, 'public static final int %s = %d;' % (names[i], new_index), s)
                else:
                    s = s.replace(m.group(1), 'public static final int %s = %d;\n        %s' % (names[i], new_index, m.group(1)), 1)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def unpack_aars():
    """Unpacks each AAR once, and puts the classes of its jars into target/classes (on every class path)."""
    for aar in glob.glob(os.path.join(AAR_FILES, '*.aar')):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(AAR_DIR, name)
        if not os.path.exists(os.path.join(folder, 'AndroidManifest.xml')):
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
        marker = os.path.join(CLASSES, 'META-INF', 'aar', name)
        if os.path.exists(marker):
            continue
        for jar in glob.glob(os.path.join(folder, 'classes.jar')) + glob.glob(os.path.join(folder, 'libs', '*.jar')):
            with zipfile.ZipFile(jar) as z:
                # Kotlin finds an AAR's top-level functions (viewModelScope, activityViewModels,
                # Koin's viewModel) through its META-INF/*.kotlin_module.
                z.extractall(CLASSES, [n for n in z.namelist() if (n.endswith('.class') and not n.startswith('META-INF/'))
                                       or (n.startswith('META-INF/') and n.endswith('.kotlin_module'))])
        os.makedirs(os.path.dirname(marker), exist_ok=True)
        open(marker, 'w').close()


def main():
    unpack_aars()
    shutil.rmtree(LIBRES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, '*'))):
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1))
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(LIBRES, os.path.basename(aar))
            shutil.copytree(res, copy)
            fix_library_res(copy)
            res_dirs.append(copy)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', GEN, '-F', APK, '--extra-packages', ':'.join(PROJECT_PACKAGES + packages)]
    subprocess.run(cmd, check=True)
    put_back_lstar(GEN)
    config = os.path.join(TARGET, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.hardees.uae\n'
                % (APK, MANIFEST))


if __name__ == '__main__':
    sys.exit(main())
