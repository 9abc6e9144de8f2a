#!/usr/bin/env bash
# Installs (from Debian's packages) and starts the services that the programs and tests use.
# Run as root from the project's root: bash services.sh
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null || ! command -v Xvfb >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server xvfb >/dev/null
fi

# MariaDB on localhost:3306, root with an empty password over TCP.
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
mariadb -uroot <<'SQL'
ALTER USER 'root'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('') OR unix_socket;
CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY '';
GRANT ALL PRIVILEGES ON *.* TO 'root'@'127.0.0.1' WITH GRANT OPTION;
FLUSH PRIVILEGES;
SQL

# Databases, each from its module's schema file.
load() { # database, schema file
  mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS \`$1\` CHARACTER SET utf8mb4"
  mariadb -uroot "$1" < "$2"
}
load e-magasin-ef 009_afb/src/main/resources/e-magasin-ef.sql
load bilans 008_swing/src/main/resources/bilans.sql
load face 006_face/src/main/resources/face.sql

# Redis on 6379, and a replica of it on 6380 for the master/slave cache manager.
redis-cli -p 6379 ping >/dev/null 2>&1 || redis-server --port 6379 --bind 127.0.0.1 --daemonize yes --save '' --dir /tmp >/dev/null
redis-cli -p 6380 ping >/dev/null 2>&1 || redis-server --port 6380 --bind 127.0.0.1 --daemonize yes --save '' --dir /tmp \
  --replicaof 127.0.0.1 6379 >/dev/null

# Xvfb on display :99 for the Swing screens.
if ! pgrep -x Xvfb >/dev/null; then
  nohup Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &
  sleep 1
fi

# Apache Derby network server on localhost:1527 for 004_rpc (from Maven's derbynet and derbytools).
if ! (exec 3<>/dev/tcp/127.0.0.1/1527) 2>/dev/null; then
  nohup mvn -B -q -pl 004_rpc exec:java -Dexec.mainClass=org.apache.derby.drda.NetworkServerControl \
    -Dexec.args="start -h localhost -p 1527 -noSecurityManager" -Dexec.classpathScope=test \
    -Dderby.system.home="$PWD/004_rpc/derby" >/tmp/derby-server.log 2>&1 &
  for _ in $(seq 1 120); do (exec 3<>/dev/tcp/127.0.0.1/1527) 2>/dev/null && break; sleep 1; done
fi

echo "services: MariaDB on 127.0.0.1:3306, Redis on 6379 (replica on 6380), Xvfb on DISPLAY=:99, Derby on localhost:1527"
