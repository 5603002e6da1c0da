#!/usr/bin/env bash
# One command from a clean checkout: Android resource tooling, reactor build and the Robolectric tests.
#   ./build.sh                 -> mvn test   (extra args go to Maven, e.g. ./build.sh -Dtest=DaoTest)
# The relay and update addresses are compiled into BuildConfig; the tests start the stand-in
# servers of stubs/host on these ports of 127.0.0.1.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
# Robolectric on SDK 35 needs Java >= 21
export JAVA_HOME=${TEST_JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}
exec mvn -B -ntp test -Dunsung.relay.url=http://127.0.0.1:18431 -Dunsung.update.url=http://127.0.0.1:18432 "$@"
