package no.dranorix.ocean.sima.compute.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import no.dranorix.ocean.sima.compute.client.internal.BasicAuthRestTemplate;
import no.dranorix.ocean.sima.compute.model.Execution;
import no.dranorix.ocean.sima.compute.model.FileResource;
import no.dranorix.ocean.sima.compute.model.Job;
import no.dranorix.ocean.sima.compute.model.Manifest;
import no.dranorix.ocean.sima.compute.model.RequiredPlugin;
import no.dranorix.ocean.sima.compute.model.Requirements;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.hateoas.MediaTypes;
import org.springframework.hateoas.Resource;
import org.springframework.hateoas.Resources;
import org.springframework.hateoas.client.Hop;
import org.springframework.hateoas.client.Traverson;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.json.AbstractJackson2HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

public class SCC {
	private final static String FILES_PATH = "files";
	private final static String EXECUTIONS_PATH = "executions";
	private final static String JOBS_PATH = "jobs";
	private CloseableHttpClient client;
	private IDownloadStreamListener downloadListener;
	private ObjectMapper om;
	private String password;
	private CredentialsProvider provider;
	private HttpComponentsClientHttpRequestFactory requestFactory;
	private URI root;
	private RestTemplate template;
	private String username;
	private IUploadStreamListener uploadListener;

	private class SCCHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	/**
	 * Default constructor, not suitable if you have a certificate to use for authentication.
	 * 
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public static SCC getConnection() throws GeneralSecurityException, IOException {
		return new SCC(null, null, null, null, null);
	}

	/**
	 * Constructor with an authentication certificate.
	 * 
	 * @param certfile
	 * @param certstorepwd
	 * @param certpwd
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public static SCC getConnection(File certfile, char[] certstorepwd, char[] certpwd)
	        throws GeneralSecurityException, IOException {
		return new SCC(null, null, certfile, certstorepwd, certpwd);
	}

	/**
	 * Constructor that takes an existing keystore and an authentication certificate. Use this if you are connecting to
	 * a SCC which uses a self signed certificate. Uses subclass SCCHostnameVerifier to ignore hostname verification.
	 * 
	 * Important: Make sure that the keystore is a truststore or the client will fail to connect claiming that the
	 * SSL/TLS handshake is not trusted.
	 * 
	 * @param keystorefile
	 * @param keystorepwd
	 * @param certfile
	 * @param certstorepwd
	 * @param certpwd
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public static SCC getConnection(File keystorefile, char[] keystorepwd, File certfile, char[] certstorepwd,
	        char[] certpwd) throws GeneralSecurityException, IOException {
		return new SCC(keystorefile, keystorepwd, certfile, certstorepwd, certpwd);
	}

	private final long BATCH_UPLOAD_SIZE_LIMIT = 5000000L; // 5 MB
	private PoolingHttpClientConnectionManager connectionManager;

	private Logger log = LoggerFactory.getLogger(SCC.class);

	public SCC(File keystore, char[] keystorepwd, File cert, char[] certstorepwd, char[] certpwd)
	        throws GeneralSecurityException, IOException {
		this.om = new ObjectMapper().registerModule(new JavaTimeModule()).registerModule(new Jdk8Module())
		        .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
		        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		this.provider = new BasicCredentialsProvider();

		Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory> create()
		        .register("http", PlainConnectionSocketFactory.getSocketFactory())
		        .register("https", new SSLConnectionSocketFactory(
		                this.configurePEM(keystore, keystorepwd, cert, certstorepwd, certpwd),
		                keystore != null ? new SCCHostnameVerifier() : SSLConnectionSocketFactory.getDefaultHostnameVerifier()))
		        .build();

		// Set default timeout to 30 seconds
		RequestConfig.Builder requestBuilder = RequestConfig.custom().setConnectTimeout(3 * 10000)
		        .setConnectionRequestTimeout(3 * 10000).setContentCompressionEnabled(true).setSocketTimeout(3 * 10000);

		this.connectionManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
		this.client = HttpClients.custom().setDefaultRequestConfig(requestBuilder.build())
		        .setDefaultCredentialsProvider(this.provider).setConnectionManager(connectionManager)
		        .setConnectionManagerShared(true).disableCookieManagement()
		        .setRetryHandler(new DefaultHttpRequestRetryHandler(3, true)).build();

		this.requestFactory = new HttpComponentsClientHttpRequestFactory(client);
		this.template = new RestTemplate(requestFactory);

	}

	/**
	 * Try to connect to a SCC specified by setUri()
	 * 
	 * @return true if SCC is online, if resource cannot be resolved or if authentication fails return false.
	 */
	public boolean canConnect() {
		try {
			getStatus();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private SSLContext configurePEM(File keystorefile, char[] keystorepwd, File certfile, char[] certstorepwd,
	        char[] certpwd) throws GeneralSecurityException, IOException, FileNotFoundException {
		SSLContextBuilder builder = new SSLContextBuilder();
		if (keystorefile != null)
			builder.loadTrustMaterial(keystorefile, keystorepwd);
		if (certfile != null)
			builder.loadKeyMaterial(certfile, certstorepwd, certpwd);
		return builder.build();
	}

	/**
	 * Deletes an execution, including its files, on the server.
	 * 
	 * @param execution
	 * @throws IOException
	 */
	public void deleteExecution(Execution execution) throws IOException {
		URI resolve = resolveApi(String.format("%1$s/%2$s", EXECUTIONS_PATH, execution.getUuid().toString()));
		template.delete(resolve);
	}

	private Execution getExecution(URI uri) throws IOException {
		updateMessageConverters();
		return template.getForObject(uri, Execution.class);
	}

	/**
	 * Get execution with id
	 * 
	 * @param id
	 * @return the execution
	 */
	public Execution getExecution(UUID id) {
		updateMessageConverters();
		URI resolve = resolveApi(String.format("%1$s/%2$s", EXECUTIONS_PATH, id.toString()));
		return template.getForObject(resolve, Execution.class);
	}

	/**
	 * Download a file from a workflow.
	 * 
	 * @param execution The execution containing the file.
	 * @param path What file to download, corresponds to the path in the manifest.
	 * @param destination Where to store the file.
	 * @return
	 * @throws IOException
	 */
	public File download(Execution execution, String path, Path destination) throws IOException {

		URI uri = root.resolve("/" + EXECUTIONS_PATH + "/" + execution.getUuid() + "/" + "files" + "/"
		        + UriUtils.encodePath(path, "utf-8"));
		HttpGet httpget = new HttpGet(uri);
		try (CloseableHttpResponse response = client.execute(httpget);) {
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException(String.format("Status %1$s: %2$s (%3$s)",
				        response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase(), uri));
			}
			long start = System.currentTimeMillis();
			File file = destination.toFile();
			HttpEntity entity = response.getEntity();
			DownloadInputStream cis = new DownloadInputStream(response.getEntity().getContent(),
			        response.getEntity().getContentLength(), this.downloadListener);
			try (FileOutputStream out = new FileOutputStream(file)) {
				IOUtils.copyLarge(cis, out);
			}
			long time = (System.currentTimeMillis() - start) / 1000;
			// Copy timestamps
			FileResource resource = execution.getManifest().getResource(path);
			if (resource != null) {
				try {
					Files.setLastModifiedTime(destination, FileTime.from(resource.getTimestamp()));
					log.info("Downloaded file '{}', {} in {}s", path, humanReadableByteCount(resource.getSize(), true),
					        time);
				} catch (Exception e) {
					log.error("Could not update timestamp on '{}'", path);
				}
			} else {
				log.warn("Requested file '{}' is not in the manifest or in a storage task", path);
			}

			EntityUtils.consume(entity);
			return file;
		}
	}

	/**
	 * Upload the files described in the provided manifest. The manifest will also be uploaded, overwriting version on
	 * server.
	 * 
	 * @param manifest
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public void upload(Manifest manifest) throws ClientProtocolException, IOException {

		URI uri = resolveApi(FILES_PATH);

		HttpPost post = new HttpPost(uri);

		uploadFiles(post, manifest);

		// update manifest for all uploaded files
		HttpPatch patch = new HttpPatch(uri);
		setAuthenticationHeader(patch);

		try (CloseableHttpResponse response = client.execute(patch)) {
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_NO_CONTENT) {
				throw new IOException(String.format("Could not update manifest at %1$s (%2$s)", post.getURI().toString(),
				        response.getStatusLine().getReasonPhrase()));
			}
		}

	}

	/**
	 * @return The executions stored under the user account, with states and related.
	 * @throws IOException
	 */
	public List<Execution> getExecutions() throws IOException {
		updateMessageConverters();

		ParameterizedTypeReference<Resources<Resource<Execution>>> type = new ParameterizedTypeReference<Resources<Resource<Execution>>>() {
		};

		Traverson traverson = new Traverson(resolveApi(), MediaTypes.HAL_JSON).setRestOperations(this.template);
		Resources<Resource<Execution>> object = traverson.follow(Hop.rel("executions")).toObject(type);
		Collection<Resource<Execution>> content = object.getContent();
		return content.stream().map(r -> r.getContent()).collect(Collectors.toList());
	}

	/**
	 * @return Information about the build of the SCC
	 * @throws IOException
	 */
	public Build getInfo() throws IOException {
		AbstractJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter(om);
		this.template.setMessageConverters(Arrays.asList(converter));
		URI uri = resolveManageApi("info");
		return this.template.getForObject(uri, Build.class);
	}

	/**
	 * @return The current status of the SCC
	 * @throws IOException
	 */
	public Status getStatus() throws IOException {
		AbstractJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter(
		        this.om);
		this.template.setMessageConverters(Arrays.asList(converter));

		URI uri = resolveManageApi("health");
		return this.template.getForObject(uri, Status.class);
	}

	/**
	 * The HttpClient instance used by SCC
	 * 
	 * @return
	 */
	public CloseableHttpClient getHttpClient() {
		return client;
	}

	/**
	 * Returns a Job
	 * 
	 * @return
	 * @throws IOException
	 */
	public Job getJob(String id) throws IOException {
		updateMessageConverters();
		URI resolve = resolveApi(String.format("%1$s/%2$s", JOBS_PATH, id));
		return template.getForObject(resolve, Job.class);
	}

	/**
	 * Returns the jobs running on the SCC host.
	 * 
	 * For getting jobs for a specific execution, see {@link #getJobs(Execution)}
	 * @return A list of Jobs
	 * @throws IOException
	 */
	public List<Job> getJobs() throws IOException {
		this.template.setMessageConverters(Traverson.getDefaultMessageConverters(MediaTypes.HAL_JSON));

		ParameterizedTypeReference<Resources<Resource<Job>>> type = new ParameterizedTypeReference<Resources<Resource<Job>>>() {
		};

		Traverson tr = (new Traverson(resolveApi(), MediaTypes.HAL_JSON)).setRestOperations(this.template);
		Resources<Resource<Job>> object = tr.follow(Hop.rel(JOBS_PATH)).toObject(type);
		Collection<Resource<Job>> content = object.getContent();
		return content.stream().map(r -> r.getContent()).collect(Collectors.toList());
	}

	/**
	 * Returns the jobs of a specific execution.
	 * 
	 * @return A list of Jobs
	 * @throws IOException
	 */
	public List<Job> getJobs(Execution e) throws IOException {
		this.template.setMessageConverters(Traverson.getDefaultMessageConverters(MediaTypes.HAL_JSON));

		URI resolve = resolveApi(EXECUTIONS_PATH + "/" + e.getUuid().toString());

		ParameterizedTypeReference<Resources<Resource<Job>>> type = new ParameterizedTypeReference<Resources<Resource<Job>>>() {
		};

		Traverson tr = (new Traverson(resolve, MediaTypes.HAL_JSON)).setRestOperations(this.template);
		Resources<Resource<Job>> object = tr.follow(Hop.rel(JOBS_PATH)).toObject(type);
		Collection<Resource<Job>> content = object.getContent();
		return content.stream().map(r -> r.getContent()).collect(Collectors.toList());
	}

	private URI postExecution(Object object, Requirements requirements) throws IOException {
		StringEntity jsonparam = new StringEntity(om.writeValueAsString(object));
		connectionManager.closeIdleConnections(1000, TimeUnit.MICROSECONDS);

		HttpPost post = new HttpPost(resolveApi(EXECUTIONS_PATH));
		HttpResponse response;
		try {
			setAuthenticationHeader(post);
			post.addHeader("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
			post.addHeader("Accept", ContentType.APPLICATION_JSON.getMimeType());
			jsonparam.setChunked(true);
			post.setEntity(jsonparam);

			response = client.execute(post);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_ACCEPTABLE) {
					// Not compatible version
					Requirements serverRequirements = om.readValue(response.getEntity().getContent(), Execution.class)
					        .getRequirements();

					List<String> problems = requirements.getPlugins().stream().map(p -> {
						Optional<RequiredPlugin> plugin = serverRequirements.getPlugins().stream()
						        .filter(o -> o.getIdentifier().equals(p.getIdentifier())).findFirst();
						if (plugin.isPresent() && !plugin.get().getVersion().equals(p.getVersion())) {
							return String.format(
							        "- \"%1$s\" failed version check, server has \"%2$s\", we have \"%3$s\".",
							        plugin.get().getIdentifier(), plugin.get().getVersion(), p.getVersion());
						} else if (plugin.isPresent())
							return null;
						else
							return String.format("- Service expected that we have plugin \"%1$s\" version \"%2$s\", "
							        + "but it could not be found.", p.getIdentifier(), p.getVersion());
					}).filter(problem -> problem != null).collect(Collectors.toList());
					StringBuilder sb = new StringBuilder();
					for (Iterator<String> iterator = problems.iterator(); iterator.hasNext();) {
						String string = iterator.next();
						sb.append(string);
						if (iterator.hasNext())
							sb.append("\n");
					}
					throw new IOException(String.format("Incompatible client version (%2$s):\n%1$s", sb.toString(),
					        post.getURI()));
				} else
					throw new IOException(String.format("Status %1$s: %2$s (%3$s)",
					        response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase(),
					        post.getURI()));
			}
			return new URI(response.getFirstHeader("Location").getValue());

		} catch (URISyntaxException e) {
			throw new IOException(String.format("Invalid URI: %1$s", e.getMessage()));
		} finally {
			post.reset();
		}
	}

	private void setAuthenticationHeader(HttpEntityEnclosingRequestBase post) {
		String auth = username + ":" + password;
		byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(StandardCharsets.ISO_8859_1));
		String authHeader = "Basic " + new String(encodedAuth);
		post.setHeader("Authorization", authHeader);
	}

	private URI resolveApi() {
		return this.root.resolve("/api/");
	}

	private URI resolveApi(String str) {
		return this.root.resolve("/api/").resolve(str);
	}

	private URI resolveManageApi(String str) {
		return this.root.resolve("/actuator/").resolve(str);
	}

	/**
	 * @param execution Execution with relevant parameters set.
	 * @param stask
	 * @param license
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	public Execution runWorkflow(Execution execution, File stask, File license)
	        throws IOException, NoSuchAlgorithmException {
		Iterator<FileResource> iterator = execution.getManifest().getFileResources().iterator();
		// Create checksum of files if not provided
		int max = execution.getManifest().getFileResources().size();
		int count = 0;
		if (this.uploadListener != null)
			this.uploadListener.total("Calculating checksums", max);
		while (iterator.hasNext()) {
			FileResource fr = iterator.next();
			if (fr.getChecksum() == null)
				fr.setChecksum(getFileChecksum(fr.toFile()));
			if (this.uploadListener != null) {
				this.uploadListener.progress(++count, max);
				if (uploadListener.isCancelled())
					return execution;

			}
		}
		URI executionUri = postExecution(execution, execution.getRequirements());
		// Get generated ID from server
		execution = getExecution(executionUri);
		// Upload workflow and license
		URI uri = UriComponentsBuilder.fromUri(executionUri).pathSegment(SCC.FILES_PATH).build().toUri();
		HttpPost post = new HttpPost(uri);
		setAuthenticationHeader(post);
		try {
			MultipartEntityBuilder meb = MultipartEntityBuilder.create();
			meb.addPart("file", new FileBody(new File(stask.getAbsolutePath())));
			if (license != null)
				meb.addPart("license", new FileBody(new File(license.getAbsolutePath())));

			HttpEntity entity = meb.build();
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
				// File upload failed, set execution state to failed
				execution.setState(Execution.State.FAILED, response.getStatusLine().getReasonPhrase());
				return execution;
			}
			// stask and license was uploaded successfully, now upload workflow files
			uploadFiles(post, execution.getManifest());
			// Once all the files has been uploaded, start the execution.
			return startExecution(execution);

		} finally {
			post.releaseConnection();
		}

	}

	/**
	 * Run a workflow on a remote server with provided parameters.
	 * 
	 * @param name Name of the execution
	 * @param stask Workflow configuration file
	 * @param requirements Workflow requirements, like required Dranorix Ocean Plugins
	 * @param manifest Files and resources used on SCC
	 * @param task Task to run, optional argument
	 * @param workflow Workflow to run, optional argument
	 * @return An execution object
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	public Execution runWorkflow(String name, File stask, Requirements requirements, Manifest manifest, String task,
	        String workflow) throws IOException, NoSuchAlgorithmException {

		return runWorkflow(name, stask, requirements, manifest, task, workflow, null);
	}

	/**
	 * Run a workflow on a remote server with provided parameters.
	 * 
	 * @param name Name of the execution
	 * @param stask Workflow configuration file
	 * @param requirements Workflow requirements, like required Dranorix Ocean Plugins
	 * @param manifest Files and resources used on SCC
	 * @param task Task to run, optional argument
	 * @param workflow Workflow to run, optional argument
	 * @param license License file
	 * @return An execution object
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	public Execution runWorkflow(String name, File stask, Requirements requirements, Manifest manifest, String task,
	        String workflow, File license) throws IOException, NoSuchAlgorithmException {

		Execution execution = new Execution();
		execution.setName(name);
		execution.setRequirements(requirements);
		execution.setManifest(manifest);
		execution.setTask(task);
		execution.setWorkflow(workflow);

		return runWorkflow(execution, stask, license);
	}

	private void uploadFiles(HttpPost post, Manifest manifest) throws ClientProtocolException, IOException {
		
		long uploaded_size = 0;
		long start = System.currentTimeMillis();
		MutableLong totalSize = new MutableLong();

		List<FileResource> resources = manifest.getFileResources();

		resources.stream().filter(f -> {
			return f.isRefresh();
		}).forEach(f -> {
			totalSize.add(f.getSize());
		});

		if (uploadListener != null)
			uploadListener.total("Uploading files", totalSize.getValue());

		List<FileResource> batch = new ArrayList<>();

		for (FileResource fileResource : resources) {
			if (fileResource.isRefresh()) {

				batch.add(fileResource);

				// Upload in batches so that we don't submit one huge chunk within one HTTP message
				long batchSize = batch.stream().mapToLong(f -> f.getSize()).sum();
				if (batchSize >= BATCH_UPLOAD_SIZE_LIMIT) {

					uploadBatch(post, manifest, batch);

					// Report progress
					if (uploadListener != null) {
						uploaded_size += batchSize;
						uploadListener.progress(uploaded_size, totalSize.getValue());
						if (uploadListener.isCancelled())
							return;
					}

				}

			} else {
				System.out.println(String.format("File '%1$s' does not need uploading", fileResource.getPath()));
			}
		}

		// Last batch
		long lastBatchSize = batch.stream().mapToLong(f -> f.getSize()).sum();
		uploadBatch(post, manifest, batch);

		if (uploadListener != null) {
			uploadListener.progress(uploaded_size + lastBatchSize, totalSize.getValue());
		}

		long end = System.currentTimeMillis();
		System.out.println("File upload completed in " + (end - start) + "ms");

	}

	private void uploadBatch(HttpPost post, Manifest manifest, List<FileResource> batch)
	        throws ClientProtocolException, IOException {
		post.reset();

		setAuthenticationHeader(post);

		MultipartEntityBuilder meb = MultipartEntityBuilder.create();

		// add the manifest
		meb.addBinaryBody("manifest", om.writeValueAsBytes(manifest));

		// add all fileresources in this batch as multiparts
		for (FileResource fileResource : batch) {
			File file = fileResource.toFile();
			meb.addBinaryBody("resources", file, ContentType.APPLICATION_OCTET_STREAM, fileResource.getPath());
		}

		batch.clear();

		post.setEntity(meb.build());
		try (CloseableHttpResponse response = client.execute(post)) {
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
				throw new IOException(String.format("Could not upload files to %1$s (%2$s)", post.getURI().toString(),
				        response.getStatusLine().getReasonPhrase()));
			}
		}

	}

	public SCC setDownloadListener(IDownloadStreamListener listener) {
		this.downloadListener = listener;
		return this;
	}

	public SCC setUploadListener(IUploadStreamListener progressCallback) {
		this.uploadListener = progressCallback;
		return this;
	}

	public SCC setPassword(String password) {
		this.password = password;
		if (username != null && password != null)
			updateCredentials();
		return this;
	}

	/**
	 * Sets URL of SCC.
	 * 
	 * @param uri
	 * @return
	 */
	public SCC setUri(URI uri) {
		this.root = uri;
		return this;
	}

	public SCC setUsername(String username) {
		this.username = username;
		if (username != null && password != null)
			updateCredentials();
		return this;
	}

	/**
	 * @param execution
	 * @return
	 * @throws IOException
	 */
	public Execution stopExecution(Execution execution) throws IOException {
		URI resolve = resolveApi(String.format("%1$s/%2$s/stop", EXECUTIONS_PATH, execution.getUuid().toString()));
		return template.getForObject(resolve, Execution.class);
	}

	/**
	 * To start a stopped workflow.
	 * 
	 * @param execution
	 * @return
	 * @throws IOException
	 */
	public Execution startExecution(Execution execution) throws IOException {
		URI resolve = resolveApi(String.format("%1$s/%2$s/start", EXECUTIONS_PATH, execution.getUuid().toString()));
		return template.getForObject(resolve, Execution.class);
	}

	private void updateCredentials() {
		UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
		provider.setCredentials(AuthScope.ANY, credentials);
		this.template = new BasicAuthRestTemplate(this.requestFactory, this.username, this.password);
	}

	private static String getFileChecksum(File file) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");

			try (FileInputStream fis = new FileInputStream(file)) {
				byte[] byteArray = new byte[1024];
				int bytesCount = 0;

				while ((bytesCount = fis.read(byteArray)) != -1) {
					digest.update(byteArray, 0, bytesCount);
				}
			}

			byte[] bytes = digest.digest();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Resets the converters of the template to the defaults for the HAL format, then replaces the Jackson converter
	 * with one using the object mapper shared by SCC.
	 */
	private void updateMessageConverters() {
		this.template.setMessageConverters(Traverson.getDefaultMessageConverters(MediaTypes.HAL_JSON));
		MappingJackson2HttpMessageConverter messageConverter = new MappingJackson2HttpMessageConverter();
		messageConverter.setObjectMapper(this.om);
		this.template.getMessageConverters().removeIf(m -> m.getClass().getName().equals(MappingJackson2HttpMessageConverter.class.getName()));
		this.template.getMessageConverters().add(messageConverter);
	}

	/**
	 * 
	 * @param bytes
	 * @param si
	 * @return Human readable byte count with byte units
	 */
	private static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
}
