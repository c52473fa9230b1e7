#!/usr/bin/env bash
# The one build command. Maven fetches the AARs but puts none on a class path, so this unpacks
# their classes into target/classes, makes R and the resource apk with Debian's aapt, then runs
# mvn with the arguments given (default: test). It redoes all of this on every run.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/gen
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$t/aar
mkdir -p $t/classes $t/gen
res=() pkgs=com.freshchat.consumer.sdk
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt v1 reads no <id name=…>, no framework attr with a format and no forward "@id/ in a layout.
  find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs -J $t/gen -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
mvn -B "${@:-test}"
