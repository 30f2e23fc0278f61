#!/usr/bin/env bash
# Build steps that Maven runs (see pom.xml):
#   resources   unpack the support-library AARs (classes into target/aar-classes, res/ for aapt),
#               run Debian's aapt to make R and target/resources.ap_, and point Robolectric at it
#   compile CP  javac over src/main/java and stubs/, less the files listed in tools/excluded.txt
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.lebara.lebaraplay

resources() {
  mkdir -p $T/aar $T/aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
  local res_args=() pkgs=()
  for aar in $T/aars/*.aar; do
    local name; name=$(basename "$aar" .aar)
    local dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "../../../$aar")
      if [ -f "$dir/classes.jar" ]; then (cd $T/aar-classes && jar xf "../../$dir/classes.jar"); fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  local extra; extra=$(IFS=:; echo "${pkgs[*]}"):com.talnemex.baselib:com.talnemex.tv.resources:com.talnemex.advertisement
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
  printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$(pwd)/$T/resources.ap_" $PKG \
    > $T/test-classes/com/android/tools/test_config.properties
}

sources() {
  find src/main/java $(ls -d stubs 2>/dev/null) $T/generated-sources/r -name '*.java' | sort > $T/all-sources.txt
  sed -e 's/[: ].*//' -e '/^$/d' -e '/^#/d' tools/excluded.txt | sort > $T/excluded-paths.txt
  comm -23 $T/all-sources.txt $T/excluded-paths.txt > $T/sources.txt
}

compile() {
  # the dependencies and the AAR classes; not target/classes, whose old classes would hide a left-out file
  echo "$1" | tr ':' '\n' | grep -vx "$(pwd)/$T/classes" | tr '\n' ':' > $T/classpath.txt
  echo "$(pwd)/$T/aar-classes" >> $T/classpath.txt
  rm -rf $T/classes && mkdir -p $T/classes
  sources
  mkdir -p $T/empty-sourcepath
  echo "compiling $(wc -l < $T/sources.txt) files; left out of the build: $(wc -l < $T/excluded-paths.txt) (tools/excluded.txt)"
  javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d $T/classes -cp "$(cat $T/classpath.txt)" \
    -sourcepath $T/empty-sourcepath @$T/sources.txt
  # the AAR classes beside them, for the test compile, which knows no other class path
  cp -r $T/aar-classes/. $T/classes/
}

"$@"
