-- Schema of database face (MySQL / MariaDB) for the tables the /api routes read and write; loaded by services.sh.
DROP TABLE IF EXISTS stranger_models, stranger_detail_models, pass_records, cameras, select_camera, ensure_stranger_record;

CREATE TABLE stranger_models (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  image_id VARCHAR(64) NOT NULL DEFAULT '',
  create_time BIGINT NOT NULL,
  update_time BIGINT NOT NULL DEFAULT 0,
  last_julong_event_id VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The first column is the pass time in ms: the camera query reads it by position.
CREATE TABLE stranger_detail_models (
  create_time BIGINT NOT NULL,
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  stranger_id VARCHAR(64),
  camera_id INT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE pass_records (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  create_time BIGINT NOT NULL,
  camera_id INT NOT NULL,
  uuid BIGINT,
  image_path VARCHAR(255),
  capture_path VARCHAR(255),
  `left` DOUBLE NOT NULL DEFAULT 0,
  `top` DOUBLE NOT NULL DEFAULT 0,
  width DOUBLE NOT NULL DEFAULT 0,
  height DOUBLE NOT NULL DEFAULT 0,
  task_id INT,
  rect_left DOUBLE,
  rect_top DOUBLE,
  rect_right DOUBLE,
  rect_bottom DOUBLE,
  camera_name VARCHAR(255),
  task_name VARCHAR(255),
  group_name VARCHAR(255),
  origin_groups VARCHAR(255),
  dahua_event_id INT,
  julong_event_id VARCHAR(64),
  stranger_alarm INT,
  feature BLOB,
  livescore DOUBLE,
  attr_type INT,
  upload_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cameras (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  location VARCHAR(255),
  camera_address VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Row 1 holds the selected camera ids as a JSON array string.
CREATE TABLE select_camera (
  id INT NOT NULL PRIMARY KEY,
  camera VARCHAR(1000) NOT NULL DEFAULT '[]',
  remark VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ensure_stranger_record (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ensure_time DATETIME,
  ensure_username VARCHAR(64),
  picture_id VARCHAR(64),
  remark VARCHAR(255),
  remark1 VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT INTO cameras (id, location, camera_address) VALUES (1, 'Entrée', 'rtsp://127.0.0.1/cam1'), (2, 'Hall', 'rtsp://127.0.0.1/cam2');
INSERT INTO select_camera (id, camera, remark) VALUES (1, '["1","2"]', 'défaut');
