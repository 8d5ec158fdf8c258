CREATE TABLE IF NOT EXISTS dms_user (
	id INT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(255) NOT NULL UNIQUE,
	password VARCHAR(255) NOT NULL,
	name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS node (
	id INT AUTO_INCREMENT PRIMARY KEY,
	parent_id INT REFERENCES node(id) ON DELETE CASCADE,
	object_type VARCHAR(255),
	object_id VARCHAR(255),
	name VARCHAR(1024) NOT NULL,
	checked_out_by INT REFERENCES dms_user(id),
	checked_out_on TIMESTAMP,
	checked_out_path VARCHAR(4096)
);

CREATE TABLE IF NOT EXISTS vault_folder (
	id INT AUTO_INCREMENT PRIMARY KEY,
	uuid VARCHAR(36) NOT NULL
);

CREATE TABLE IF NOT EXISTS document_version (
	id INT AUTO_INCREMENT PRIMARY KEY,
	node_id INT NOT NULL REFERENCES node(id) ON DELETE CASCADE,
	version INT NOT NULL,
	version_description VARCHAR(4096),
	created_on TIMESTAMP NOT NULL,
	created_by INT REFERENCES dms_user(id),
	vault_folder_id INT REFERENCES vault_folder(id),
	file_uuid VARCHAR(36),
	published BOOLEAN DEFAULT FALSE NOT NULL
);

CREATE TABLE IF NOT EXISTS favorite (
	user_id INT NOT NULL REFERENCES dms_user(id),
	document_version_id INT NOT NULL REFERENCES document_version(id) ON DELETE CASCADE,
	PRIMARY KEY (user_id, document_version_id)
);

CREATE TABLE IF NOT EXISTS watch (
	user_id INT NOT NULL REFERENCES dms_user(id),
	document_version_id INT NOT NULL REFERENCES document_version(id) ON DELETE CASCADE,
	PRIMARY KEY (user_id, document_version_id)
);

CREATE TABLE IF NOT EXISTS history (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_id INT,
	node_id INT,
	action VARCHAR(255) NOT NULL,
	created_on TIMESTAMP NOT NULL
);

-- password holds "salt:hash" (PBKDF2 with HMAC-SHA512, Base64); demo.user's password is PASSWORD_PLACEHOLDER
MERGE INTO dms_user (username, password, name) KEY (username) VALUES ('demo.user', 'neXkqYgaemYQDX3i2/ThRA==:qB2tV6gJIFHgYgQZ2m7TrxFMyKk6AZdwPfzaCtLLLqY=', 'Demo User');
