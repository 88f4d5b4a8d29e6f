<?xml version="1.0" encoding="UTF-8"?>
<!-- Schrijft de gegevens van example/akte.xml in woorden, een regel per extensiefunctie. -->
<xsl:stylesheet version="1.0"
		xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
		xmlns:tia="http://www.kadaster.nl/schemas/KIK/TIA"
		xmlns:java="http://xml.apache.org/xalan/java"
		exclude-result-prefixes="tia java">
	<xsl:output method="text" encoding="UTF-8"/>

	<xsl:template match="/tia:Akte">
		<xsl:variable name="oz"><xsl:copy-of select="tia:IMKAD_ZakelijkRecht/tia:IMKAD_Perceel/tia:IMKAD_OZLocatie"/></xsl:variable>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.convertDateToText(string(tia:tia_DatumOndertekening))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.convertMonthToText(string(tia:tia_DatumInschrijving))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.convertTimeToText(string(tia:tia_TijdOndertekening))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.convertNumberToText(string(tia:tia_AantalKopers))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.kpk.server.service.impl.transformer.XSLTUtil.numberToDutch(string(tia:tia_Registernummer))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.convertOrdinalToText(string(tia:tia_Volgnummer))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.kpk.server.service.impl.transformer.XSLTUtil.formatAmount(string(tia:tia_Koopsom))"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.isUniekKadastraalObject(tia:IMKAD_ZakelijkRecht)"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.isSomVanAandelenEen(tia:IMKAD_Persoon)"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.xslt.XslExtensionFunctions.isSomEen(tia:IMKAD_Persoon, 'tia_AandeelInRechten')"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.kpk.server.service.impl.transformer.AddressSortUtil.doParcelAddresses($oz)"/><xsl:text>&#10;</xsl:text>
		<xsl:value-of select="java:nl.telmebex.kpk.server.service.impl.transformer.AddressSortUtilEvenOneven.doParcelAddresses($oz)"/><xsl:text>&#10;</xsl:text>
	</xsl:template>
</xsl:stylesheet>
