package com.ralnevel.chowspots;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a message of the body text and its attachments over SMTP, authenticated by the given user
 * and password. The server is the system properties mail.smtp.host and mail.smtp.port, by default
 * the one of the submissions address; STARTTLS is used when the server offers it.
 */
public class Mail extends Authenticator {

	private String user;
	private String password;
	private String[] to;
	private String from;
	private String subject;
	private String body;
	private Multipart multipart=new MimeMultipart();
	
	public Mail(String user, String password)
	{
		this.user=user;
		this.password=password;
	}
	
	public void set_to(String[] to)
	{
		this.to=to;
	}
	
	public void set_from(String from)
	{
		this.from=from;
	}
	
	public void set_subject(String subject)
	{
		this.subject=subject;
	}
	
	public void setBody(String body)
	{
		this.body=body;
	}
	
	public void addAttachment(String filename) throws Exception
	{
		MimeBodyPart attachment=new MimeBodyPart();
		attachment.attachFile(filename);
		multipart.addBodyPart(attachment);
	}
	
	@Override
	protected PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(user, password);
	}
	
	/**
	 * Returns false when there is nothing to send (no recipient, sender or body), true once sent;
	 * a failure to send throws.
	 */
	public boolean send() throws Exception
	{
		if(to==null || to.length==0 || from==null || body==null)
			return false;
		Properties props=new Properties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mail.example"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		
		MimeMessage msg=new MimeMessage(Session.getInstance(props, this));
		msg.setFrom(new InternetAddress(from));
		InternetAddress[] addressTo=new InternetAddress[to.length];
		for(int i=0; i<to.length; i++)
			addressTo[i]=new InternetAddress(to[i]);
		msg.setRecipients(Message.RecipientType.TO, addressTo);
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		
		MimeBodyPart text=new MimeBodyPart();
		text.setText(body);
		multipart.addBodyPart(text, 0); // the body comes before the attachments
		msg.setContent(multipart);
		Transport.send(msg);
		return true;
	}
}
